// Stand-in for the Remote System Explorer (org.eclipse.rse), which no package registry serves:
// only what this plug-in calls, written for it. Not the real RSE.
package org.eclipse.rse.ui;

import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

public class SystemBasePlugin {

	private static final SystemBasePlugin baseDefault = new SystemBasePlugin();

	public static SystemBasePlugin getBaseDefault() {
		return baseDefault;
	}

	/** Returns the running workbench, or null when none runs. */
	public IWorkbench getWorkbench() {
		return PlatformUI.isWorkbenchRunning() ? PlatformUI.getWorkbench() : null;
	}
}
