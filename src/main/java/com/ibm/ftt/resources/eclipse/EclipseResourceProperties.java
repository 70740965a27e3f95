/*
 * Gives a property view of one workspace resource. Reads consult the optional input first and fall
 * back to the local per-resource override or default. Writes always go to the local override store
 * and never to the input.
 */
package com.ibm.ftt.resources.eclipse;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.core.impl.utils.LocalResourcePropertyUtils;

import org.eclipse.core.resources.IResource;

public class EclipseResourceProperties implements IResourceProperties {

	public static final String COPY_RIGHT =       "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";     //$NON-NLS-1$

	private IResource resource;
	IResourcePropertiesInput propertiesInput;
	
	public EclipseResourceProperties(IResource resource) {
		this(resource, null);
	}
	
	public EclipseResourceProperties(IResource resource, IResourcePropertiesInput propertiesInput) {
		this.resource = resource;
		this.propertiesInput = propertiesInput;
	}

	/**
	 * A null from the input, including a present input that lacks the name, falls back to the
	 * local lookup. So the input can add or replace values but cannot hide a local one.
	 */
	public String getProperty(String propName) {
		String propertyValue = null;
		if (propertiesInput != null) {
			propertyValue = propertiesInput.getProperty(propName);
		}
		if (propertyValue == null) {
			propertyValue = LocalResourcePropertyUtils.getPropertyOrOverride(propName, resource);
		}
		return propertyValue;
	}

	public void setProperty(String propName, String value) {
		LocalResourcePropertyUtils.setOverride(resource, propName, value);
	}

	public String getDefaultValue(String propName) {
		return LocalResourcePropertyUtils.getDefaultValue(propName, resource);
	}
}
