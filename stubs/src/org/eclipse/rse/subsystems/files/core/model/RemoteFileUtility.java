// Stand-in for the Remote System Explorer (org.eclipse.rse), which no package registry serves:
// only what this plug-in calls, written for it. Not the real RSE.
package org.eclipse.rse.subsystems.files.core.model;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;

public class RemoteFileUtility {

	/** Returns the host's first file subsystem, or null when it has none. */
	public static IRemoteFileSubSystem getFileSubSystem(IHost host) {
		for (ISubSystem subSystem : host.getSubSystems()) {
			if (subSystem instanceof IRemoteFileSubSystem) {
				return (IRemoteFileSubSystem) subSystem;
			}
		}
		return null;
	}
}
