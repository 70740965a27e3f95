/*
 * Maps workspace resources to their physical wrappers, creating missing ones through the factory
 * registered as "eclipse". A lookup first checks the shared Path2EclipseResourceMap by full path.
 * On a miss it finds the parent's wrapper: the workspace root wrapper for top-level resources,
 * otherwise a cached or factory-built one. It then asks the factory for a file, folder or project
 * wrapper under that parent, points it at the resource and caches it by full path.
 */
package com.ibm.ftt.resources.eclipse.eclipsefactory.impl;

import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.factory.IResourceFilter;
import com.ibm.ftt.resources.core.factory.PathFilter;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.EclipsePhysicalResourceUtility;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFolder;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZProject;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IResource;

public class EclipsePhysicalResourceFinder implements IPhysicalResourceFinder {

  public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved. "+
          " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";  

  /**
   * Returns a new empty list for every filter; a PathFilter gets no special handling.
   */
  public List findPhysicalResource(IContainer parent, IResourceFilter filter) {
    List retVal = new ArrayList();
      
    if (filter instanceof PathFilter) {
      // path filtering is not implemented
    }
    return retVal;
  }
  
  public IPhysicalResource findPhysicalResource(IResource resource)
  {
    // Wrappers are keyed by full path, so a cache hit is returned as is and nothing is rebuilt.
    IPhysicalResource pRes = Path2EclipseResourceMap.getInstance().getResourceWrapper(resource.getFullPath());
    if(pRes == null){ //we cannot find the Physical resource so we will create it
      // The cast needs the "eclipse" factory to be this package's class, whose package-private
      // getFile, getFolder and getProject are called below.
      EclipsePhysicalResourceFactory factory = (EclipsePhysicalResourceFactory) ResourcesCorePlugin.getPhysicalResourceFactory("eclipse");

      IPhysicalResource retVal = null;

      if ( resource == null || resource.getType() == IResource.ROOT ) {
        // Empty Resources do not have a corresponding virtual resource
        return retVal;
      }

      // get the parent as as pre-req
      IResource parent = resource.getParent();
      IContainer container = null;

      // A resource directly under the workspace root, such as project /P, goes under the root
      // wrapper.
      if (parent.getType() == IResource.ROOT) {
        container = EclipsePhysicalResourceUtility.getWorkspaceRoot();
      } else {
        IPhysicalResource parentWrapper = Path2EclipseResourceMap.getInstance().getResourceWrapper(parent.getFullPath());
        // The factory recurses upward, so for /P/src/a.c with nothing cached, wrappers for /P and
        // /P/src are created and cached first.
        if (parentWrapper == null) {
          parentWrapper = factory.createPhysicalResource(parent);
        }
        container = (IContainer)parentWrapper;
      }

      if(container != null) {

        switch(resource.getType())
        {
          case(IResource.FILE):
          {
            ZFile file = factory.getFile( container, resource.getName() );
            // Sets the referent again so the wrapper points at this very resource, even when the
            // factory returned a cached wrapper.
            file.setReferent(resource);
            retVal = file;
            break;
          }
          case(IResource.FOLDER):
          {
            ZFolder folder = factory.getFolder( container, resource.getName() );
            folder.setReferent(resource);
            retVal = folder;
            break;
          }
          case(IResource.PROJECT):
          {
            ZProject project = factory.getProject( container, resource.getName() );
            project.setReferent(resource);
            retVal = project;
            break;
          }
        }

        // Caching by full path lets the next lookup of this resource return at the first map
        // check.
        Path2EclipseResourceMap.getInstance().putResource(resource, retVal);
      }

      return retVal;
    }
    else{
      return pRes;
    }   
  }

  /**
   * Lookup by filter alone is not handled and yields null.
   */
  public IPhysicalResource findPhysicalResource(IResourceFilter identifier) {
    return null;
  }

}
