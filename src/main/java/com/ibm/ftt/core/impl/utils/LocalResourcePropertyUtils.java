package com.ibm.ftt.core.impl.utils;

import com.ibm.ftt.common.logging.LogUtil;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;

/**
 * Properties of workspace resources. A resource's override is kept as an Eclipse persistent
 * property, so it outlives a restart; a resource that does not override a property has the value
 * of the container that holds it, with none above the project.
 */
public class LocalResourcePropertyUtils {

	private static final String QUALIFIER = "com.ibm.ftt.core"; //$NON-NLS-1$

	public static String getPropertyOrOverride(String propName, IResource resource) {
		String value = getOverride(resource, propName);
		return value != null ? value : getDefaultValue(propName, resource);
	}

	/**
	 * A null value removes the override.
	 */
	public static void setOverride(IResource resource, String propName, String value) {
		try {
			resource.setPersistentProperty(new QualifiedName(QUALIFIER, propName), value);
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "LocalResourcePropertyUtils#setOverride() " + resource.getFullPath(), "com.ibm.ftt.resources.eclipse", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public static String getDefaultValue(String propName, IResource resource) {
		if (resource.getType() == IResource.PROJECT || resource.getParent() == null) {
			return null;
		}
		return getPropertyOrOverride(propName, resource.getParent());
	}

	private static String getOverride(IResource resource, String propName) {
		try {
			return resource.getPersistentProperty(new QualifiedName(QUALIFIER, propName));
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "LocalResourcePropertyUtils#getOverride() " + resource.getFullPath(), "com.ibm.ftt.resources.eclipse", e); //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}
	}
}
