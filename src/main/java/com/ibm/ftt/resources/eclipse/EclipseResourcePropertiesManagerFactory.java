/*
 * Adapter factory that lists only IResourcePropertiesManager. getAdapter ignores both of its
 * arguments and returns a new stateless EclipseResourcePropertiesManager on every call, and that
 * manager accepts IResource or ZResource objects itself.
 */
package com.ibm.ftt.resources.eclipse;

import com.ibm.ftt.common.team.integration.IResourcePropertiesManager;

import org.eclipse.core.runtime.IAdapterFactory;

public class EclipseResourcePropertiesManagerFactory implements IAdapterFactory {
	public static final String COPY_RIGHT =       "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";     //$NON-NLS-1$

	public EclipseResourcePropertiesManagerFactory() { }
	
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		return new EclipseResourcePropertiesManager();
	}
	
	public Class[] getAdapterList() {
		return new Class[] { IResourcePropertiesManager.class };
	}
}
