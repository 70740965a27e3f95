package com.ibm.ftt.resources.eclipse.eclipsefactory.impl;

import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsephysical.IZWorkspaceRoot;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.EclipsePhysicalResourceUtility;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFolder;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZProject;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * The EclipsePhysicalResourceFactory is the implementation of the
 * IPhysicalResourceFactory for the implementation of workspace resources
 * based on the eclipse resource model.
 */

public class EclipsePhysicalResourceFactory implements IPhysicalResourceFactory {
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved. "+
          " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";  

  /**
   * Dispatches on exact class equality, so subclasses of ZFolder, ZFile or ZProject are not
   * matched and any other type yields null. type must not be null.
   */
  public com.ibm.ftt.resources.core.physical.IPhysicalResource getPhysicalResource(IContainer parent, Class type, String name) {
    
    if(type.equals(ZFolder.class))
      return getFolder(parent, name);
    else if(type.equals(ZFile.class))
      return getFile(parent, name);
    else if(type.equals(ZProject.class))
      return getProject(parent, name);
    // ignore
    return null;
  }

  /**
   * Helper method to create a full path to be used as a find parameter.
   */
  private IPath getContainerMemberPath(IContainer parent, String name) {
    // Projects sit directly under the root, so the key is just the name, e.g. "P".
    if (parent instanceof IZWorkspaceRoot) {
      return new Path(name);
    }
    else if (parent instanceof IPhysicalContainer) {
      // For a folder or project the name is appended to its full path, e.g. "/P/src" plus "a.cbl"
      // gives "/P/src/a.cbl". Any other parent gives a null path.
      return ((IPhysicalContainer)parent).getFullPath().append(name);
    }
    return null;  
  }

  
  /**
   * Method for finding the physical resource by getting it
   * from the resource map.
   */
  private IPhysicalResource findPhysicalResource(IPath path) {
    // Only the in-memory map is consulted; nothing is created or registered here.
    return Path2EclipseResourceMap.getInstance().getResourceWrapper(path);
  }

  /**
   * Folders may live only under a folder or project. A cached wrapper is returned unchanged. A new
   * wrapper is not put in the map here; createPhysicalResource does the registering.
   */
  ZFolder getFolder(com.ibm.ftt.resources.core.physical.IContainer parent, String name) {
    if (!(parent instanceof ZFolder) &&
        !(parent instanceof ZProject)) {
      return null;
    }
    
    IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot(); 
    IPath path = getContainerMemberPath(parent, name);

    // check to see if there is a resource already created
    IPhysicalResource resourceWrapper = findPhysicalResource(path);
    
    // only good if it's right type...
    if (resourceWrapper != null && !(resourceWrapper instanceof ZFolder))
      return null;

    ZFolder retVal = (ZFolder)resourceWrapper;
    
    // is there a wrapper for this resource yet?
    if (retVal == null) {
      retVal = EclipsePhysicalResourceUtility.createFolder();

      // see if the eclipse resource exists yet
      IResource resource = root.findMember(path); 

      // if resource doesn't exist, we'll just provide the new pot with the info
      if ( resource == null ) {
        // getFolder only builds a handle; nothing is created in the workspace.
        resource = root.getFolder(path);
      }
      // otherwise, if the resource exists, it needs to be right type
      else if ( resource.getType() != IResource.FOLDER ) {
        // A file or project already at this path rules out a folder wrapper.
        return null;
      }
      retVal.setReferent(resource);
    }
    
    return retVal;
  }
  
  /**
   * Projects may live only directly under the workspace root. Unlike getFolder, the referent is
   * set again even on a cached wrapper.
   */
  ZProject getProject(com.ibm.ftt.resources.core.physical.IContainer parent, String name) {
    
    if (!(parent instanceof IZWorkspaceRoot)) {
      return null;
    }
    IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
    IPath path = getContainerMemberPath(parent, name);
  
    
    // check to see if there is a resource already created
    IPhysicalResource resourceWrapper = findPhysicalResource(path);
    
    // only good if it's right type...
    if (resourceWrapper != null && !(resourceWrapper instanceof ZProject))
      return null;

    ZProject retVal = (ZProject)resourceWrapper;
    
    // is there a wrapper for this resource yet?
    if (retVal == null) {
      retVal = EclipsePhysicalResourceUtility.createProject();
    }
    IResource resource = root.findMember(path);
    // if resource doesn't exist, we'll just provide the new pot with the info
    if ( resource == null ) {
      // Looked up by name, which matches the path because the parent is the root.
      resource = root.getProject(name);
    }
    // otherwise, if the resource exists, it needs to be right type
    else if ( resource.getType() != IResource.PROJECT ) {
      return null;
    }

    retVal.setReferent(resource);
    return retVal;
  }
  
  /**
   * Same parent rule as getFolder, but like getProject the referent is refreshed on every call.
   */
  ZFile getFile(com.ibm.ftt.resources.core.physical.IContainer parent, String name) {
    if (!(parent instanceof ZFolder) &&
        !(parent instanceof ZProject)) {
      return null;
    }

    IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot(); 
    IPath path = getContainerMemberPath(parent, name);

    // check to see if there is a resource already created
    IPhysicalResource resourceWrapper = findPhysicalResource(path);
    
    // only good if it's right type...
    if (resourceWrapper != null && !(resourceWrapper instanceof ZFile))
      return null;

    ZFile retVal = (ZFile)resourceWrapper;
    
    // is there a wrapper for this resource yet?
    if (retVal == null) {
      retVal = EclipsePhysicalResourceUtility.createFile();
    }
    IResource resource = root.findMember(path);
    // if resource doesn't exist, we'll just provide the new pot with the info
    if ( resource == null ) {
      resource = root.getFile(path);
    }
    // otherwise, if the resource exists, it needs to be right type
    else if ( resource.getType() != IResource.FILE ) {
      return null;
    }

    retVal.setReferent(resource);
    return retVal;
  }

  /**
   * Returns the wrapper for the given eclipse resource, creating and
   * registering it (and its parents) when none exists yet.
   */
  public IPhysicalResource createPhysicalResource(IResource resource) {
    IPhysicalResource retVal = null;

    if ( resource == null || resource.getType() == IResource.ROOT ) {
      // Empty Resources do not have a corresponding virtual resource
      return retVal;
    }
    
    retVal = findPhysicalResource(resource.getFullPath());
    
    // Parents are built first, one recursion per path segment. For "/P/src/a.cbl", the wrappers
    // for "/P" and "/P/src" are made and registered before the file's own.
    if (retVal == null) {
      // get the parent as as pre-req
      IResource parent = resource.getParent();
      IContainer container = null;

      // Projects hang off the shared workspace-root wrapper rather than a mapped parent.
      if (parent.getType() == IResource.ROOT) {
        container = EclipsePhysicalResourceUtility.getWorkspaceRoot();
      } else {
        IPhysicalResource parentWrapper = Path2EclipseResourceMap.getInstance().getResourceWrapper(parent.getFullPath());
        if (parentWrapper == null) {// recurse
          parentWrapper = createPhysicalResource(parent);
        }
        container = (IContainer)parentWrapper;
      }

      if(container != null) {

        switch(resource.getType())
        {
          case(IResource.FILE):
          {
            ZFile file = getFile( container, resource.getName() );
            // The referent is set to the given resource even when the getter returned a cached
            // wrapper.
            file.setReferent(resource);
            retVal = file;
            break;
          }
          case(IResource.FOLDER):
          {
            ZFolder folder = getFolder( container, resource.getName() );
            folder.setReferent(resource);
            retVal = folder;
            break;
          }
          case(IResource.PROJECT):
          {
            ZProject project = getProject( container, resource.getName() );
            project.setReferent(resource);
            retVal = project;
            break;
          }
        }

        // Registering here lets later lookups, and the recursive parent calls above, find this
        // wrapper by full path.
        Path2EclipseResourceMap.getInstance().putResource(resource, retVal);
      }

    }

    return retVal;
  }
  
  public IZWorkspaceRoot createWorkspaceRoot(IWorkspaceRoot root) {
    IZWorkspaceRoot retVal = null;
    
    if(root != null && retVal == null) {
      // Returns the shared root wrapper re-pointed at the given root; a null root yields null.
      retVal = EclipsePhysicalResourceUtility.getWorkspaceRoot();
      retVal.setReferent(root);
    }
    
    return retVal;
  }
  
  /*
   * Not supported by this factory.
   */
  public com.ibm.ftt.resources.core.physical.IAbstractResource getResource(
      IContainer parentLogical,
      com.ibm.ftt.resources.core.physical.IPhysicalResource childPhysical)
      throws OperationFailedException {
    throw new UnsupportedOperationException();
  }

  /*
   * Not supported by this factory.
   */
  public IResource getLocalResource(IResource resource) {
    throw new UnsupportedOperationException();
  }

  /*
   * Same as createPhysicalResource.
   */
  public com.ibm.ftt.resources.core.physical.IAbstractResource getResource(IResource resource) {
    return createPhysicalResource(resource);
  }

  public IAbstractResource getResource(IContainer parent, Class type, String name) {
    return getPhysicalResource(parent, type, name);
  }

}
