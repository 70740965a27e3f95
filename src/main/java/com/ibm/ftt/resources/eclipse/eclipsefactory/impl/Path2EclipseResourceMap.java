package com.ibm.ftt.resources.eclipse.eclipsefactory.impl;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.util.HashMap;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;

/**
 * The Path2EclipseResource as it's name impies is a hashmap that
 * is used for storing the eclipse resource and its wrapper with the 
 * underlying key (the fullpath in the eclipse resource hierarchy).
 */
public class Path2EclipseResourceMap extends HashMap {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved. "+
    " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";  

    /**
     * One eagerly created map shared by all callers. HashMap is not synchronized, so concurrent
     * use needs outside locking.
     */
    private static Path2EclipseResourceMap instance = new Path2EclipseResourceMap();
    public static Path2EclipseResourceMap getInstance() { return instance; }
    /**
     * getResource uses the path given to find the eclipse resource in the 
     * system using RecourcesPlugin#getWorkspace().getRoot().findMember().
     * @param path
     * @return IResource which is the eclipse resource (could be a file or project etc.)
     */
    public IResource getResource(IPath path) {
      // Asks the workspace directly and ignores what the map holds.
      IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot(); 
      return root.findMember(path);
    }
    /**
     * Return the wrapper resource or null if none is found with the given path
     * @param path
     * @return IPhysicalResource which is a wrapped eclipse resource OR NULL
     */
    public IPhysicalResource getResourceWrapper(IPath path) {
      // Keys are full workspace paths compared by IPath equality, e.g. "/P/src/a.cbl".
      return (IPhysicalResource) get(path);
    }
    
    /**
     * putResource adds the wrapped resource to the map by using the resource full path as the
     * key used to store it.
     * @param resource
     * @param resourceWrapper
     */
    public void putResource(IResource resource, IPhysicalResource resourceWrapper) {
      // An existing entry for the same full path is replaced.
      put(resource.getFullPath(), resourceWrapper);
    }
    
    /**
     * removeResource uses the getFullPath key to remove the resource
     * from the map. 
     * @param resource
     */
    public IPhysicalResource removeResource(IResource resource) {
      // Must be called while the resource still has the full path it was stored under. Returns the
      // removed wrapper or null.
      return (IPhysicalResource)remove(resource.getFullPath());
    }
}
