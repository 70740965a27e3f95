package com.ibm.ftt.resources.core;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.ICopyManager;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;

/**
 * Hands out the physical resource factory and finder of a system type, and the copy manager
 * between two system types, as contributed to the extension point
 * com.ibm.ftt.resources.eclipse.physicalResources: a factory or finder element names its system
 * type, a copyManager element its source and destination types as "source/destination". Each is
 * created once, on the first call, and the same instance is handed out after; an unknown type
 * gives null.
 */
public class ResourcesCorePlugin {

	public static final String EXTENSION_POINT = "com.ibm.ftt.resources.eclipse.physicalResources"; //$NON-NLS-1$

	private static Map<String, Object> contributions;

	public static IPhysicalResourceFactory getPhysicalResourceFactory(String systemType) {
		return (IPhysicalResourceFactory) getContribution("factory:" + systemType); //$NON-NLS-1$
	}

	public static IPhysicalResourceFinder getPhysicalResourceFinder(String systemType) {
		return (IPhysicalResourceFinder) getContribution("finder:" + systemType); //$NON-NLS-1$
	}

	public static ICopyManager getCopyManager(String sourceType, String destinationType) {
		return (ICopyManager) getContribution("copyManager:" + sourceType + "/" + destinationType); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static synchronized Object getContribution(String key) {
		if (contributions == null) {
			contributions = new HashMap<String, Object>();
			for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT)) {
				try {
					contributions.put(element.getName() + ":" + element.getAttribute("type"), //$NON-NLS-1$ //$NON-NLS-2$
							element.createExecutableExtension("class")); //$NON-NLS-1$
				} catch (CoreException e) {
					LogUtil.log(IStatus.ERROR, "ResourcesCorePlugin: cannot create " + element.getAttribute("class"), //$NON-NLS-1$ //$NON-NLS-2$
							element.getContributor().getName(), e);
				}
			}
		}
		return contributions.get(key);
	}
}
