package com.ibm.ftt.common.logging;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

/**
 * Writes to the Eclipse log of the plug-in whose id is given.
 */
public class LogUtil {

	/**
	 * @param severity an IStatus severity, such as IStatus.ERROR (4)
	 */
	public static void log(int severity, String message, String pluginId) {
		log(severity, message, pluginId, null);
	}

	public static void log(int severity, String message, String pluginId, Throwable exception) {
		Platform.getLog(Platform.getBundle(pluginId)).log(new Status(severity, pluginId, message, exception));
	}
}
