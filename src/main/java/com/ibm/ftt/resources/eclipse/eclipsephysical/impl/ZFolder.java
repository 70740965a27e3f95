/*
 * Wraps an Eclipse workspace folder, held as the referent, as a physical container. Most queries
 * and operations are forwarded to that IFolder, and Eclipse resources are turned back into
 * physical resources through the "eclipse" physical resource finder. Listing runs members() into
 * internalGetChildren() while the stale flag is set: it refreshes one level, marks child folders
 * stale and refreshes child files, and then members() maps each Eclipse member to its physical
 * counterpart. Delete and rename announce their outcome through a publisher created on first use.
 * Copy and move go through copy managers and then carry persistent properties across. The
 * delegating methods dereference the referent without a null check, so it must be set first.
 */
package com.ibm.ftt.resources.eclipse.eclipsephysical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.ICopyManager;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IResourceAttributes;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.PBResourceUtils;

import java.io.File;
import java.util.List;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;

public class ZFolder extends AbstractPhysicalResource implements IPhysicalContainer, ZResource {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " + //$NON-NLS-1$
			"5724-T07, " +   //$NON-NLS-1$
			"Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - " + //$NON-NLS-1$
			"Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	protected IResourceAttributes attributes = null;
	protected static final IFolder REFERENT_EDEFAULT = null;
	/**
	 * The Eclipse folder that the delegating methods work on. setReferent casts to IFolder, so
	 * passing any other kind of resource fails there with a ClassCastException.
	 */
	protected IFolder referent = REFERENT_EDEFAULT;

	/**
	 * Starts true, so the first members() call refreshes from disk. refresh() and
	 * internalGetChildren() clear it, and a parent's internalGetChildren() sets it again.
	 */
	protected boolean _stale = true;
	
	/**
	 * Set only while refresh() is inside refreshLocal, so a nested refresh() on the same object
	 * returns at once instead of refreshing again.
	 */
	protected boolean _refreshing = false;

	/**
	 * Created by getResourcePublisher() on first use, so delete and rename publish through one
	 * publisher for the life of this object.
	 */
	private IResourcePublisher fResourcePublisher;

	protected ZFolder() {
		super();
	}

	public Object getAdapter(Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}
	
	public IResourceAttributes getAttributes() {
		return attributes;
	}

	public void setAttributes(IResourceAttributes newAttributes) {
		if (newAttributes != attributes) {
			attributes = newAttributes;
		}
	}

	public IResource getReferent() {
		return referent;
	}

	public void setReferent(IResource newReferent) {
		referent = (IFolder) newReferent;
	}

	/**
	 * True only when findMember finds a physical resource, so an Eclipse member with no registered
	 * physical counterpart also counts as missing.
	 */
	public boolean exists(IPath path) {
		IAdaptable adaptable = findMember(path);
		if (adaptable == null) {
			return false;
		}
		return true;
	}

	/**
	 * The path is relative to this folder. The Eclipse member is found first and then mapped to
	 * its physical resource, and either step can yield null.
	 */
	public IAdaptable findMember(IPath path) {
		IResource res = ((IFolder) getReferent()).findMember(path);
		if (res == null) {
			return null;
		}

		IPhysicalResourceFinder finder = ResourcesCorePlugin
				.getPhysicalResourceFinder("eclipse"); //$NON-NLS-1$
		return finder.findPhysicalResource(res);
	}

	/**
	 * The name is parsed as a Path, so "a/b" resolves as nested segments below this folder.
	 */
	public IAdaptable findMember(String name) {
		return findMember(new Path(name));
	}

	public IAdaptable[] members() {
		// internalGetChildren() is called only for its refresh side effects, and its result is
		// discarded. It clears the flag before it calls members(), so that inner call skips this
		// branch rather than recursing.
		if (isStale())
			internalGetChildren();
		IFolder folder = (IFolder) getReferent();
		try {
			IResource[] referredMembers = folder.members();

			IPhysicalResourceFinder finder = ResourcesCorePlugin
					.getPhysicalResourceFinder("eclipse"); //$NON-NLS-1$
			// An empty folder gives an empty array. If any member has no physical counterpart, or
			// members() throws (for example on a missing folder), the whole result is null.
			IAdaptable[] members = new IAdaptable[referredMembers.length];
			for (int i = 0; i < referredMembers.length; i++) {
				members[i] = finder.findPhysicalResource(referredMembers[i]);
				if (members[i] == null) {
					return null;
				}
			}
			return members;
		} catch (CoreException e) {
			return null;
		}
	}

	public void copy(IPhysicalResource destination, boolean force,
			IProgressMonitor monitor) throws OperationFailedException {
		// Workspace destinations report "eclipse" and are looked up under "zos". For example,
		// copying to another ZFolder selects the manager for ("zos", "zos").
		String destType = destination.getSystemResourceType();
		if (destType.equals("eclipse")) //$NON-NLS-1$
			destType = "zos";//$NON-NLS-1$
		ICopyManager copyManager = ResourcesCorePlugin.getCopyManager("zos", //$NON-NLS-1$
				destType);
		copyManager.copy(this, destination, force, monitor);
		// Copy view related props    
        PhysicalPropertyManager.getManager()
            .copyPersistentProperties(this,destination);

	}

	public void copy(IPhysicalResource destination, String name,
			boolean force, IProgressMonitor monitor)
			throws OperationFailedException {
		String destType = destination.getSystemResourceType();
		if (destType.equals("eclipse")) //$NON-NLS-1$
			destType = "zos";//$NON-NLS-1$
		ICopyManager copyManager = ResourcesCorePlugin.getCopyManager("zos", //$NON-NLS-1$
				destType);
		// Same lookup as the other copy. Here the copy takes the new name, and the properties are
		// copied under that name.
		copyManager.copy(this, destination, name, force, monitor);
		// Copy view related props    
        PhysicalPropertyManager.getManager()
          .copyPersistentProperties(this,destination,name);
	}

	public void delete(boolean force, IProgressMonitor monitor) {
		// Event 3 is published before the delete and event 1 after it, only when the delete
		// succeeded. A CoreException is logged here and never rethrown.
		getResourcePublisher().publish(new ResourceSubscriptionEvent(3,this, null, null));
		
		// With keepHistory false, Eclipse keeps no local history of the deleted files.
		boolean keepHistory = false;
		try {
			((IFolder) getReferent()).delete(force, keepHistory, monitor);
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "FolderImpl#delete() ", //$NON-NLS-1$
					"com.ibm.ftt.resources.eclipse", ce); //$NON-NLS-1$
			return;
		}
		
		getResourcePublisher().publish(new ResourceSubscriptionEvent(1,this, null, null));
	}

	/**
	 * 
	 * Tests the Eclipse File object to check to see if the folder exists on
	 * disk.
	 * 
	 */
	public boolean exists() {
		IFolder folder = (IFolder) getReferent();
		// Checks the folder's location on disk through java.io.File rather than the workspace's
		// view of it. A folder with no location (its project does not exist) does not exist.
		if (folder.getLocation() == null)
			return false;
		return new File(folder.getLocation().toString()).exists();
	}

	public IPath getFullPath() {
		// The workspace-relative path, for example /P/src for folder src in project P.
		return getReferent().getFullPath();
	}

	public long getModificationStamp() {
		return getReferent().getModificationStamp();
	}

	/**
	 * The force argument is ignored; this returns the same stamp as the no-argument form.
	 */
	public long getModificationStamp(boolean force) {
		return getReferent().getModificationStamp();
	}

	public IContainer getParent() {
		org.eclipse.core.resources.IContainer parentResource = getReferent().getParent();
		// the parent is the workspace root which is not supported
		if (parentResource instanceof IWorkspaceRoot)
			return null;

		IPhysicalResourceFinder finder = ResourcesCorePlugin
				.getPhysicalResourceFinder("eclipse"); //$NON-NLS-1$
		// Null when no physical resource is registered for the parent, or when the one found is
		// not a container.
		IPhysicalResource parent = finder.findPhysicalResource(parentResource);
		if (parent == null)
			return null;
		if (!(parent instanceof IContainer))
			return null;

		return (IContainer) parent;

	}

	public void move(IPhysicalResource destination, boolean force,
			IProgressMonitor monitor) {
		// Unlike copy, the source key here is this folder's own type, "eclipse", with no mapping.
		// A folder-to-folder move therefore selects the manager for ("eclipse", "eclipse").
		ICopyManager copyManager = ResourcesCorePlugin.getCopyManager(
				getSystemResourceType(), destination.getSystemResourceType());
		copyManager.move(this, destination, force, monitor);
		// move view related props    
	     PhysicalPropertyManager.getManager()
	          .movePersistentProperties(this,destination);
	}

	public void refresh(int depth, IProgressMonitor monitor) {
		if (_refreshing)
			return;
		_refreshing = true;
		try {
			getReferent().refreshLocal(depth, monitor);
			// Cleared only when refreshLocal succeeds. A CoreException is dropped and leaves the
			// folder stale, so the next members() call tries again.
			setStale(false); 
		} catch (CoreException e) {
		} finally {
			_refreshing = false;
		}
	}
	
	public boolean isRefreshing() {
		return _refreshing;
	}

	public void touch(IProgressMonitor monitor) {
		try {
			// A CoreException from touch is ignored, so the caller gets no sign of failure.
			getReferent().touch(monitor);
		} catch (CoreException e) {
		}
	}

	public List<IAbstractResource> getMembers() {
		// Children are listed through members(), not through this method.
		throw new UnsupportedOperationException();
	}

	public String getName() {
		return getReferent().getName();
	}

	/**
	 * Keeps the parent path and swaps the last segment. For example, /P/src renamed to "lib"
	 * becomes /P/lib. Event 2 carries the old and new names and is published only when the move
	 * succeeded; a failure is logged.
	 */
	public void rename(String name) {
		
		IPath path = getReferent().getFullPath();
		String oldName = path.lastSegment();
		path = path.removeLastSegments(1).append(name);
		boolean force = false;
		IProgressMonitor monitor = null;
		try {
			getReferent().move(path, force, monitor);
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "FolderImpl#rename() ", //$NON-NLS-1$
					"com.ibm.ftt.resources.eclipse", e); //$NON-NLS-1$
			return;
		}
		getResourcePublisher().publish(new ResourceSubscriptionEvent(2,this, oldName, name));
	}

	/**
	 * Creation failures are logged, not thrown, so callers must check exists() afterwards.
	 */
	public void create(boolean force, boolean local, IProgressMonitor monitor) {
		try {
			((IFolder) getReferent()).create(force, local, monitor);
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "FolderImpl#create() ", //$NON-NLS-1$
					"com.ibm.ftt.resources.eclipse", e); //$NON-NLS-1$
		}
	}

	/**
	 * Appends the referent to the superclass text, for example "... (referent: null)" before
	 * setReferent is called.
	 */
	public String toString() {
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (referent: "); //$NON-NLS-1$
		result.append(referent);
		result.append(')');
		return result.toString();
	}

	public IOSImage getSystem() {
		return PBResourceUtils.getSystem(this);
	}

	public void setSystem(IOSImage system) {
		throw new UnsupportedOperationException();
	}

	public boolean isStale() {
		return _stale;
	}

	public void setStale(boolean stale) {
		_stale = stale;
	}

	/**
	 * Synchronized, so two threads cannot run the refresh-and-mark pass on this object at once. It
	 * returns null when the folder was not stale on entry, because children are built only in the
	 * stale branch. Example: for a folder holding subfolder A and file b, A is only marked stale
	 * and refreshes itself on its own next members() call, while b is refreshed at depth zero now
	 * and marked fresh.
	 */
	protected synchronized Object[] internalGetChildren() {
		IProgressMonitor monitor = null;
		IAdaptable[] children = null;
		if (isStale()) {
			// Refreshing first makes the Eclipse member list below match the disk. Clearing the
			// flag on the next line also covers a failed refresh, so the members() call does not
			// come back here.
			refresh(IResource.DEPTH_ONE, null);
			setStale(false);
			children = members();
			// A failed member lookup is treated as an empty folder, so the loop runs zero times.
			if (children == null) {
				children = new IAdaptable[0];
			}
			for (int j = 0; j < children.length; j++) {
				IPhysicalResource pResChild = (IPhysicalResource) children[j];
				if (pResChild instanceof ZFolder) {
					((ZFolder) pResChild).setStale(true);
				} else if (pResChild instanceof ZFile) {
					try {
						((ZFile) children[j]).getReferent().refreshLocal(IResource.DEPTH_ZERO,
								monitor);
					} catch (CoreException e) {
						e.printStackTrace();
					}
					((ZFile) pResChild).setStale(false);
				}
			}
			return children;
		}
		return children;
	}

	public IResourcePublisher getResourcePublisher() {
		// Not synchronized; concurrent first calls could each create a publisher.
		if (fResourcePublisher == null) {
			fResourcePublisher = new ResourcePublisher();
		}
		return fResourcePublisher;
	}

	/**
	 * Returns the argument unchanged and does not alter the folder; removeResource does the same.
	 */
	public IAdaptable addResource(IPhysicalResource res) {
		return res;
	}

	public IAdaptable removeResource(IPhysicalResource res) {
		return res;
	}
	
	public String getResourceType() {
		return "PHYSICAL_FOLDER"; //$NON-NLS-1$
		
	}
	public String getSystemResourceType() {
		return "eclipse";
		
	}

	
}
