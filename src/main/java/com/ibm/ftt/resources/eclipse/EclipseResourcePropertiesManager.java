/*
 * Adapts either a workspace IResource or a ZResource into an EclipseResourceProperties over the
 * same underlying IResource, unwrapping a ZResource through getReferent(). Each call builds a new
 * wrapper, and the manager keeps no state.
 */
package com.ibm.ftt.resources.eclipse;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.IResourcePropertiesManager;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZResource;

import org.eclipse.core.resources.IResource;

public class EclipseResourcePropertiesManager implements IResourcePropertiesManager {
	public static final String COPY_RIGHT =       "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";     //$NON-NLS-1$

	public EclipseResourcePropertiesManager() { }
	
	/**
	 * Precondition: resourceObject is an IResource or a ZResource, since every other object is
	 * cast to ZResource.
	 */
	public IResourceProperties getResourceProperties(Object resourceObject) {
		IResource resource;
		if (resourceObject instanceof IResource) {
			resource = (IResource)resourceObject;
		} else {
			resource = ((ZResource)resourceObject).getReferent();
		}
		return new EclipseResourceProperties(resource);
	}

	/**
	 * Uses the same unwrapping as getResourceProperties, but the result also carries
	 * propertiesInput, whose non-null values take precedence on reads.
	 */
	public IResourcePropertiesInput getResourcePropertiesInput(Object resourceObject, IResourcePropertiesInput propertiesInput ) {
		IResource resource;
		if (resourceObject instanceof IResource) {
			resource = (IResource)resourceObject;
		} else {
			resource = ((ZResource)resourceObject).getReferent();
		}
		return new EclipseResourceProperties(resource, propertiesInput);
	}
}
