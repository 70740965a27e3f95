// Stand-in for the Remote System Explorer (org.eclipse.rse), which no package registry serves:
// only what this plug-in calls, written for it. Not the real RSE.
package org.eclipse.rse.core.events;

public interface ISystemRemoteChangeListener {

	void systemRemoteResourceChanged(SystemRemoteChangeEvent event);
}
