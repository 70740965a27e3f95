/*
 * Wraps an Eclipse workspace project, held as the referent, as a physical container whose parent
 * is the physical workspace root. Listing uses the same stale-flag scheme as ZFolder: members()
 * calls internalGetChildren() while stale, which refreshes one level, marks child folders stale
 * and refreshes child files. Each Eclipse member is then mapped to a physical resource through the
 * "eclipse" finder. Copy, move, setSystem, getMembers and the forced modification stamp throw
 * UnsupportedOperationException. Delete and rename publish events through a publisher created on
 * first use, and create builds a project from a name-only description.
 */
package com.ibm.ftt.resources.eclipse.eclipsephysical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IResourceAttributes;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.PBResourceUtils;

import java.util.List;

import org.eclipse.core.internal.resources.ProjectDescription;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;

public class ZProject extends AbstractPhysicalResource implements
		IPhysicalContainer, ZResource {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " + //$NON-NLS-1$
			"5724-T07, " + //$NON-NLS-1$
			"Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - " + //$NON-NLS-1$
			"Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	protected IResourceAttributes attributes = null;
	protected static final IProject REFERENT_EDEFAULT = null;
	/**
	 * The Eclipse project that the delegating methods work on. setReferent casts to IProject, so
	 * any other kind of resource fails there with a ClassCastException.
	 */
	protected IProject referent = REFERENT_EDEFAULT;

	/**
	 * Starts true. Unlike in ZFolder, refresh() never clears it; only internalGetChildren() does.
	 */
	protected boolean _stale = true;

	/**
	 * Set while refreshLocal runs, so a nested refresh() on this project returns at once.
	 */
	protected boolean _refreshing = false;

	private IResourcePublisher fResourcePublisher;

	protected ZProject() {
		super();
	}

	public Object getAdapter(Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	public IResourceAttributes getAttributes() {
		return attributes;
	}

	public void setAttributes(IResourceAttributes newAttributes) {
		if (newAttributes != attributes)
			attributes = newAttributes;
	}

	public IResource getReferent() {
		return referent;
	}

	public void setReferent(IResource newReferent) {
		referent = (IProject) newReferent;
	}

	/**
	 * 
	 * Searches the specified path to see if there is a file or directory and
	 * returns true if there is an object and false if there is no object
	 * 
	 */
	public boolean exists(IPath path) {

		IAdaptable adaptable = findMember(path);
		if (adaptable == null) {
			return false;
		}

		return true;
	}

	/**
	 * 
	 * Searches the specified path to see if there is a file or directory and
	 * returns the matching physical resource or null.
	 * 
	 */
	public IAdaptable findMember(IPath path) {
		// The finder is fetched before the lookup but is used only when Eclipse finds a member.
		IPhysicalResourceFinder finder = ResourcesCorePlugin
				.getPhysicalResourceFinder("eclipse"); //$NON-NLS-1$
		IResource res = ((IProject) getReferent()).findMember(path);
		if (res == null) {
			return null;
		}

		return finder.findPhysicalResource(res);
	}

	/**
	 * 
	 * Searches the specified path to see if there is a file or directory and
	 * returns the matching physical resource or null.
	 * 
	 */
	public IAdaptable findMember(String name) {
		IPhysicalResourceFinder finder = ResourcesCorePlugin
				.getPhysicalResourceFinder("eclipse"); //$NON-NLS-1$

		// The name goes straight to IProject.findMember(String), which Eclipse reads as a path
		// relative to the project.
		IResource res = ((IProject) getReferent()).findMember(name);
		if (res == null) {
			return null;
		}

		return finder.findPhysicalResource(res);
	}

	/**
	 * 
	 * Returns the physical resources for the members of the project, or null
	 * if any of them cannot be found.
	 * 
	 */
	public IAdaptable[] members() {

		if (isStale())
			internalGetChildren();

		IProject project = (IProject) getReferent();
		try {
			IResource[] referredMembers = project.members();
			IAdaptable[] members = new IAdaptable[referredMembers.length];

			IPhysicalResourceFinder finder = ResourcesCorePlugin
					.getPhysicalResourceFinder("eclipse"); //$NON-NLS-1$
			for (int i = 0; i < referredMembers.length; i++) {
				members[i] = finder.findPhysicalResource(referredMembers[i]);
				// A single unmapped member turns the whole result into null rather than a shorter
				// array.
				if (members[i] == null)
					return null;
			}

			return members;
		} catch (CoreException e) {
			return null;
		}
	}

	public void copy(IPhysicalResource destination, boolean force,
			IProgressMonitor monitor) throws OperationFailedException {
		// Projects cannot be copied through this class; both copy forms throw.
		throw new UnsupportedOperationException();
	}

	public void copy(IPhysicalResource destination, String name,
			boolean force, IProgressMonitor monitor)
			throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

	public void delete(boolean force, IProgressMonitor monitor) {
		getResourcePublisher().publish(new ResourceSubscriptionEvent(3,this, null, null));

		// With deleteContent false, Eclipse removes the project from the workspace and leaves its
		// files on disk. Events 3 and 1 bracket the call; event 1 is published only when it
		// succeeded, and a CoreException is logged.
		boolean deleteContent = false;
		try {
			((IProject) getReferent())
					.delete(deleteContent, force, monitor);
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "ProjectImpl#delete() ", //$NON-NLS-1$
					"com.ibm.ftt.resources.eclipse", ce); //$NON-NLS-1$
			return;
		}
		
		getResourcePublisher().publish(new ResourceSubscriptionEvent(1,this, null, null));
	}

	/**
	 * 
	 * Tests whether the referenced Eclipse project exists.
	 * 
	 */
	public boolean exists() {
		IProject project = (IProject) getReferent();
		// Asks the workspace whether the project exists, unlike ZFolder, which checks the folder's
		// location on disk.
		return project.exists();
	}

	public IPath getFullPath() {
		return getReferent().getFullPath();
	}

	public long getModificationStamp() {
		return getReferent().getModificationStamp();
	}

	public long getModificationStamp(boolean force) {
		// Only the no-argument form is supported; it returns the referent's stamp.
		throw new UnsupportedOperationException();
	}

	public IContainer getParent() {
		org.eclipse.core.resources.IContainer parentResource = getReferent().getParent();
		// a project's parent is the workspace root
		if (parentResource instanceof IWorkspaceRoot)
			return EclipsePhysicalResourceUtility.getWorkspaceRoot();

		// Any parent other than the workspace root gives null.
		return null;

	}

	public void move(IPhysicalResource destination, boolean force,
			IProgressMonitor monitor) {
		// Projects cannot be moved through this class.
		throw new UnsupportedOperationException();

	}

	public void refresh(int depth, IProgressMonitor monitor) {
		if (_refreshing)
			return;
		_refreshing = true;
		try {
			// A CoreException is dropped, and the stale flag is left unchanged whether or not the
			// refresh succeeds.
			getReferent().refreshLocal(depth, monitor);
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
			// Refreshes the whole project tree instead of calling Eclipse touch. Failures are
			// ignored.
			getReferent().refreshLocal(IResource.DEPTH_INFINITE, monitor);
		} catch (CoreException e) {
		}
	}

	public List<IAbstractResource> getMembers() {
		throw new UnsupportedOperationException();
	}

	public String getName() {
		return getReferent().getName();
	}

	public void rename(String name) {
		// Example: project /P renamed "Q" drops its one segment to leave the root, then appends
		// the new name, giving /Q.
		IPath path = getReferent().getFullPath();
		String oldName = path.lastSegment();
		path = path.removeLastSegments(1).append(name);
		boolean force = false;
		IProgressMonitor monitor = null;
		try {
			getReferent().move(path, force, monitor);
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "ProjectImpl#rename() ", //$NON-NLS-1$
					"com.ibm.ftt.resources.eclipse", e); //$NON-NLS-1$
			return;
		}
		// Event 2 carries the old and new names and is published only when the move succeeded; a
		// failed move is logged and returns first.
		getResourcePublisher().publish(new ResourceSubscriptionEvent(2,this, oldName, name));
	}

	public void create(boolean force, boolean local, IProgressMonitor monitor) {
		// Creates the project from a description that holds only its name (Eclipse refuses one
		// without). The force and local arguments are not used, and failures are logged.
		IProjectDescription desc = new ProjectDescription();
		desc.setName(getName());

		try {
			((IProject) getReferent()).create(desc, monitor);
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "ProjectImpl#create() ", //$NON-NLS-1$
					"com.ibm.ftt.resources.eclipse", e); //$NON-NLS-1$
		}
	}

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
	 * Synchronized, and returns null when the project was not stale on entry. It refreshes one
	 * level, marks subfolders stale so that they refresh lazily, and refreshes each file at depth
	 * zero.
	 */
	protected synchronized Object[] internalGetChildren() {
		IProgressMonitor monitor = null;
		IAdaptable[] children = null;
		if (isStale()) {
			refresh(IResource.DEPTH_ONE, null);
			// Required here because refresh() does not clear the flag in this class. Without it,
			// the members() call below would call straight back into this method without end.
			setStale(false);
			children = members();
			if (children == null) {
				// A null from members() is treated as no children, so the loop is skipped.
				children = new IAdaptable[0];
			}
			for (int j = 0; j < children.length; j++) {
				IPhysicalResource pResChild = (IPhysicalResource) children[j];
				if (pResChild instanceof ZFolder) {
					((ZFolder) pResChild).setStale(true);
				} else if (pResChild instanceof ZFile) {
					try {
						((ZFile) children[j]).getReferent().refreshLocal(
								IResource.DEPTH_ZERO, monitor);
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
		// Created on first use; the same publisher then serves every delete and rename on this
		// project.
		if (fResourcePublisher == null) {
			fResourcePublisher = new ResourcePublisher();
		}
		return fResourcePublisher;
	}

	public String getResourceType() {
		return "PHYSICAL_PROJECT"; //$NON-NLS-1$
	}

	/**
	 * Reported as "eclipse", which ZFolder's copy maps to "zos" when it selects a copy manager.
	 */
	public String getSystemResourceType() {
		return "eclipse"; //$NON-NLS-1$
	}

	
	
}
