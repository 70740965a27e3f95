package com.ibm.ftt.resources.eclipse.eclipsephysical.impl;

import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IResourceAttributes;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsephysical.IZWorkspaceRoot;

import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;

/**
 * An implementation of the model object '<em><b>Model Workspace Root</b></em>'.
 *
 */
public class ZWorkspaceRoot extends AbstractPhysicalResource implements IZWorkspaceRoot{
    /**
	 * The copyright statement.
	 */
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * The cached value of the '{@link #getAttributes() <em>Attributes</em>}' reference.
	 * @see #getAttributes()
	 * @generated NOT
	 */
	protected IResourceAttributes attributes = null;

	/**
	 * The cached value of the '{@link #getSystem() <em>System</em>}' reference.
	 * @see #getSystem()
	 * @generated NOT
	 */
	protected IOSImage system = null;

	/**
	 * The default value of the '{@link #getReferent() <em>Referent</em>}' attribute.
	 * @see #getReferent()
	 * @generated NOT
	 */
	protected static final IWorkspaceRoot REFERENT_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getReferent() <em>Referent</em>}' attribute.
	 * @see #getReferent()
	 * @generated NOT
	 */
	protected IWorkspaceRoot referent = REFERENT_EDEFAULT;
	
	/**
	 * True if this resource needs to be refreshed.
	 */
	protected boolean _stale = true;

	/**
	 *  Constructor for ZWorkspaceRoot
	 */
    protected ZWorkspaceRoot(){
        super();
        this.referent = ResourcesPlugin.getWorkspace().getRoot();
    }

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class adapter) {
		return Platform.getAdapterManager().getAdapter(this,adapter);
	}
	
	/* (non-Javadoc)
	 * @generated
	 */
    public IResourceAttributes getAttributes(){
		return attributes;
	}

	/* (non-Javadoc)
	 * @generated
	 */
    public void setAttributes(IResourceAttributes newAttributes){
		if (newAttributes != attributes) { 
			// we do not take ownership of the attributes so no need for the inverse.
			attributes = newAttributes;
		}
	}

	/* (non-Javadoc)
	 * @generated
	 */
    public IOSImage getSystem(){
		return system;
	}

	/* (non-Javadoc)
	 * @generated
	 */
    @Override
    public void setSystem(IOSImage newSystem){
		if (newSystem != system) {
			// we do not take ownership of the system so no need for the inverse.
			system = newSystem;
		}
	}

	/**
	 * <b>The Referent</b> is the corresponding resource within the
	 *   workspace for this resource.
	 * @return the value of <em>Referent</em>
	 * @generated NOT
	 */
    @Override
    public IWorkspaceRoot getReferent(){
		return this.referent;
    }

	/**
	 * Set the value of the '{@link #getReferent() <em>Referent</em>}' attribute.
	 * @param newReferent the new value of the '{@link #getReferent() <em>Referent</em>}' attribute
	 * @generated NOT
	 */
    @Override
    public void setReferent(IWorkspaceRoot newReferent){
        this.referent = newReferent;
    }
    
    /**
	 * Does the member with the given {@link IPath} exist?
	 * 
	 * @param pPath
	 *            workspace-relative path of the member.
	 * @return {@code true} if the member exists,
	 *         otherwise {@code false}.
	 */
    @Override
    public boolean exists(final IPath pPath) {
    	final IAdaptable member = findMember(pPath);
    	return member != null && ((IPhysicalResource)member).exists();
    }
    
    /* (non-Javadoc)
     * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#findMember(org.eclipse.core.runtime.IPath)
     */
    public IAdaptable findMember(final IPath pPath) {
    	final IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("eclipse"); //$NON-NLS-1$
    	final IWorkspaceRoot root = getReferent();
    	final IResource res = root.findMember(pPath);
    	if (res == null) {
    		return null;
    	}
    	return finder.findPhysicalResource(res);
    }
    
    @Override
	public IAdaptable findMember(String name) {
		return findMember(new Path(name));
	}

    /**
     * Returns the physical resources for the members of the referent,
     * or {@code null} if any of them cannot be found or listed.
     */
    @Override
    public IAdaptable[] members() {
    	final IWorkspaceRoot root = getReferent();
		try {
			final IResource[] referredMembers = root.members();
			
			final IAdaptable[] members = new IAdaptable[referredMembers.length];
			
			final IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("eclipse"); //$NON-NLS-1$
			for (int i=0; i<referredMembers.length; i++) {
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

    @Override
    public void copy(IPhysicalResource pTarget, boolean pForce, IProgressMonitor pMonitor) throws OperationFailedException {
        throw new UnsupportedOperationException();
    }    

	@Override
	public void copy(IPhysicalResource pTarget, String memberName, boolean pForce, IProgressMonitor pMonitor) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

    @Override
    public void delete(boolean pForce, IProgressMonitor pMonitor) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean exists() {
        throw new UnsupportedOperationException();
    }

    @Override
    public IPath getFullPath() {
        return Path.ROOT; // no queries here or recursion 
    }

    @Override
    public long getModificationStamp() {
        throw new UnsupportedOperationException();
    }

    @Override
    public long getModificationStamp(boolean pRecursively) {
        throw new UnsupportedOperationException();
    }

    @Override
    public IContainer getParent() {
        return null;
    }

    @Override
    public void move(IPhysicalResource pDest, boolean pForce, IProgressMonitor pMonitor) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void refresh(int pMode, IProgressMonitor pMonitor) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isRefreshing() {
    	return false;
    }
    
    @Override
    public void touch(IProgressMonitor pMonitor) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public List<IAbstractResource> getMembers() {
    	throw new UnsupportedOperationException();
    }

	@Override
	public String getName() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void rename(String newName) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void create(boolean force, boolean local, IProgressMonitor monitor) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns a string representation of this object.
	 * @return a string representation of this object
	 */
	@Override
	public String toString() {
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (referent: "); //$NON-NLS-1$
		result.append(this.referent);
		result.append(')');
		return result.toString();
	}
	
	/**
	 * True if this resource needs to be refreshed.
	 * 
	 * @return whether this resource is stale
	 */
	public boolean isStale() {
		return _stale;
	}

	
	/**
	 * Decide if this resource is stale (and needs to be refreshed) or not.
	 * 
	 * @param stale
	 */
	public void setStale(boolean stale) {
		_stale = stale;
	}

	/**
	 * The resource publisher, created on first use.
	 */
	private IResourcePublisher fResourcePublisher;

	public IResourcePublisher getResourcePublisher() {
		if (fResourcePublisher == null) {
			fResourcePublisher = new ResourcePublisher();
		}
		return fResourcePublisher;
	}

	@Override
	public String getResourceType() {
		return "PHYSICAL_WORKSPACE_ROOT"; //$NON-NLS-1$
	}
	
	
	@Override
	public String getSystemResourceType() {
			return "eclipse"; //$NON-NLS-1$
	}
}
