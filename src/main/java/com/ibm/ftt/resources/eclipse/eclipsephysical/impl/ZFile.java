package com.ibm.ftt.resources.eclipse.eclipsephysical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.ICopyManager;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IResourceAttributes;
import com.ibm.ftt.resources.core.physical.IZContentType;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.PBResourceUtils;

import java.io.File;
import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;

/**
 * An implementation of the model object '<em><b>IZ File</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link ZFile#getAttributes <em>Attributes</em>}</li>
 *   <li>{@link ZFile#getSize <em>Size</em>}</li>
 *   <li>{@link ZFile#getNameWithoutExtension <em>Name Without Extension</em>}</li>
 *   <li>{@link ZFile#getFileExtension <em>File Extension</em>}</li>
 * </ul>
 * </p>
 */

public class ZFile extends AbstractPhysicalResource implements ZResource, IPhysicalFile  {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The cached value of the '{@link #getAttributes() <em>Attributes</em>}' attribute.
	 * 
	 * @see #getAttributes()
	 */
	protected IResourceAttributes attributes = null;

	public IResourceAttributes getAttributes() {

		return attributes;

	}

	public void setAttributes(IResourceAttributes newAttributes) {

		if (newAttributes != attributes) {

			attributes = newAttributes;

		}

	}

	/**
	 * The default value of the '{@link #getSize() <em>Size</em>}' attribute.
	 * 
	 * @see #getSize()
	 */
	protected static final long SIZE_EDEFAULT = 0L;

	/**
	 * The cached value of the '{@link #getSize() <em>Size</em>}' attribute.
	 * 
	 * @see #getSize()
	 */
	protected long size = SIZE_EDEFAULT;

	public long getSize() {

		return size;

	}

	public void setSize(long newSize) {

		size = newSize;

	}

	/**
	 * The default value of the '{@link #getNameWithoutExtension() <em>Name Without Extension</em>}'
	 * attribute.
	 * 
	 * @see #getNameWithoutExtension()
	 */
	protected static final String NAME_WITHOUT_EXTENSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getNameWithoutExtension() <em>Name Without Extension</em>}'
	 * attribute.
	 * 
	 * @see #getNameWithoutExtension()
	 */
	protected String nameWithoutExtension = NAME_WITHOUT_EXTENSION_EDEFAULT;

	/**
	 * Derived from the name on first call and cached, cutting at the first dot, so "a.b.txt" gives
	 * "a". A name with no dot, or one that starts with a dot, leaves the field null, so null is
	 * returned and the value is recomputed on each call. Needs a referent, since getName reads it.
	 */
	public String getNameWithoutExtension() {

		if (nameWithoutExtension == null) {
			String name = getName();
			int dotIndex = name.indexOf('.');
			if (dotIndex > 0) {
				nameWithoutExtension = name.substring(0, dotIndex);
			}
		}
		return nameWithoutExtension;
	}

	public void setNameWithoutExtension(String newNameWithoutExtension) {

		nameWithoutExtension = newNameWithoutExtension;

	}

	/**
	 * The default value of the '{@link #getFileExtension() <em>File Extension</em>}' attribute.
	 * 
	 * @see #getFileExtension()
	 */
	protected static final String FILE_EXTENSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getFileExtension() <em>File Extension</em>}' attribute.
	 * 
	 * @see #getFileExtension()
	 */
	protected String fileExtension = FILE_EXTENSION_EDEFAULT;

	/**
	 * Always read from the referent. The field set by setFileExtension only appears in toString.
	 */
	public String getFileExtension() {

		return getReferent().getFileExtension();

	}

	public void setFileExtension(String newFileExtension) {

		fileExtension = newFileExtension;

	}

	/**
	 * The default value of the '{@link #getReferent() <em>Referent</em>}' attribute.
	 * 
	 * @see #getReferent()
	 */
	protected static final IFile REFERENT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getReferent() <em>Referent</em>}' attribute.
	 * 
	 * @see #getReferent()
	 */
	protected IFile referent = REFERENT_EDEFAULT;

	public IResource getReferent() {

		return referent;

	}

	/**
	 * The argument must be an IFile or null; any other resource fails the cast with
	 * ClassCastException.
	 */
	public void setReferent(IResource newReferent) {

		referent = (IFile) newReferent;

	}

	/**
	 * protected constructor of the '
	 * {@link com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile} ' class.
	 */

	protected ZFile() {

		super();

	}

	public Object getAdapter(Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	
	/**
	 * The source type is always "zos", and an "eclipse" destination is mapped to "zos", so a copy
	 * between two eclipse resources uses the ("zos", "zos") manager. Persistent properties are
	 * copied only after the content copy returns without throwing.
	 */
	public void copy(final IPhysicalResource destination, final boolean force, IProgressMonitor monitor) throws OperationFailedException {
		String destType = destination.getSystemResourceType();
		if (destType.equals("eclipse")) destType = "zos"; // transform //$NON-NLS-1$ //$NON-NLS-2$
		ICopyManager copyManager = ResourcesCorePlugin.getCopyManager("zos", destType); //$NON-NLS-1$
		copyManager.copy(this, destination, force, monitor);
		PhysicalPropertyManager.getManager().copyPersistentProperties(this, destination);
	}

	
	/**
	 * Same type mapping as the copy above; the properties are copied under the new name.
	 */
	public void copy(final IPhysicalResource destination, String name, final boolean force, IProgressMonitor monitor) throws OperationFailedException {
		String destType = destination.getSystemResourceType();
		if (destType.equals("eclipse")) destType = "zos"; // transform //$NON-NLS-1$ //$NON-NLS-2$
		ICopyManager copyManager = ResourcesCorePlugin.getCopyManager("zos", destType); //$NON-NLS-1$
		copyManager.copy(this, destination, name, force, monitor);
		PhysicalPropertyManager.getManager().copyPersistentProperties(this, destination, name);
	}
	
 	/**
 	 * Event 3 is published before the delete and event 1 after it, only when the delete succeeded.
 	 * History is not kept.
 	 */
 	public void delete(boolean force, IProgressMonitor monitor) {
 		// Notify subscribers before the referent resource is deleted.
 		getResourcePublisher().publish(new ResourceSubscriptionEvent(3, this, null, null));
 		boolean keepHistory = false;
		try {
			((IFile) getReferent()).delete(force, keepHistory, monitor);
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "FileImpl#delete() ", "com.ibm.ftt.resources.eclipse", ce); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		getResourcePublisher().publish(new ResourceSubscriptionEvent(1, this, null, null));
	}

	/**
	 * Checks the local file system at the referent's location, not the workspace tree, so the
	 * answer does not depend on the workspace having been refreshed.
	 */
	public boolean exists() {
		IFile file = ((IFile) getReferent());
		if (file.getLocation() == null) {
			return false;
		}
		return new File(file.getLocation().toString()).exists();
	}

	public IPath getFullPath() {
		return getReferent().getFullPath();
	}
	
	public long getModificationStamp() {
		return getReferent().getModificationStamp();
	}

	
	/**
	 * passive has no effect; both overloads return the referent's stamp.
	 */
	public long getModificationStamp(boolean passive) {
		return getReferent().getModificationStamp();
	}

	
	/**
	 * Logs and returns null when the parent is the workspace root, when no physical resource is
	 * found for it, or when that resource is not a container. Callers must handle null.
	 */
	public IContainer getParent() {
		org.eclipse.core.resources.IContainer parentResource = getReferent().getParent();
		if (parentResource instanceof IWorkspaceRoot) {
			LogUtil.log(IStatus.ERROR, "FileImpl#getParent() parent can't be workspace root.", "com.ibm.ftt.resources.eclipse"); //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}
		IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("eclipse"); //$NON-NLS-1$
		IPhysicalResource parent = finder.findPhysicalResource(parentResource);
		if (parent == null) {
			LogUtil.log(IStatus.ERROR, "FileImpl#getParent() parent must exist.", "com.ibm.ftt.resources.eclipse");  //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}
		if (!(parent instanceof IContainer)) {
			LogUtil.log(IStatus.ERROR, "FileImpl#getParent() parent must be a container.", "com.ibm.ftt.resources.eclipse"); //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}
		return (IContainer) parent;
	}
	
	
	/**
	 * Unlike copy, the source type here is this resource's own "eclipse", with no mapping to
	 * "zos". Properties are moved after the content move returns.
	 */
	public void move(final IPhysicalResource destination, boolean force, IProgressMonitor monitor) {
		ICopyManager copyManager = ResourcesCorePlugin.getCopyManager(this.getSystemResourceType(), destination.getSystemResourceType());
		copyManager.move(this, destination, force, monitor);
		PhysicalPropertyManager.getManager().movePersistentProperties(this, destination);
	}


	protected boolean _refreshing = false;
	
	
	/**
	 * The flag makes a call that arrives while refreshLocal is still running return at once
	 * instead of starting a nested refresh.
	 */
	public void refresh(int depth, IProgressMonitor monitor) {
		if (!_refreshing) {
			_refreshing = true;
			try {
				getReferent().refreshLocal(depth, monitor);
			} catch (CoreException ce) {
				LogUtil.log(IStatus.ERROR, "FileImpl#refresh() ", "com.ibm.ftt.resources.eclipse", ce); //$NON-NLS-1$ //$NON-NLS-2$
			} finally {
				_refreshing = false;
			}
		}
	}

	
	public boolean isRefreshing() {
		return _refreshing;
	}

	
	public void touch(IProgressMonitor monitor) {
		try {
			getReferent().touch(monitor);
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "FileImpl#touch() ", "com.ibm.ftt.resources.eclipse", ce); //$NON-NLS-1$ //$NON-NLS-2$
		}		
	}

	
	public String getName() {
		return getReferent().getName();
	}

	
	/**
	 * Renames within the same parent. The rename event with the old and new names is published
	 * only when the move succeeded; a failure is logged.
	 */
	public void rename(String name) {
		IPath path = getReferent().getFullPath();
		String oldName = path.lastSegment();
		path = path.removeLastSegments(1).append(name);
		boolean force = false;
		IProgressMonitor monitor = null;
		try {
			getReferent().move(path, force, monitor);
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "FileImpl#rename() ", "com.ibm.ftt.resources.eclipse", ce); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		getResourcePublisher().publish(new ResourceSubscriptionEvent(2, this, oldName, name));
	}

	
	public void appendContent(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		appendContent(source, force, null, monitor);
	}

	
	public InputStream getContents() {
		return getContents(false);
	}

	
	/**
	 * Returns null when the contents cannot be read; the CoreException is logged, not thrown.
	 */
	public InputStream getContents(boolean force) {
		InputStream is = null;
		try {
			is = ((IFile) getReferent()).getContents(force);
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "FileImpl#getContents() ", "com.ibm.ftt.resources.eclipse", ce); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return is;
	}

	
	public void setContents(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		setContents(source, force, null, monitor);
	}

	
	public void create(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		create(source, force, null, monitor);
	}

	
	/**
	 * Always content type 0, whatever the file holds.
	 */
	public IZContentType getContentType() {
		return IZContentType.get(0);
	}

	public String toString() {

		StringBuffer result = new StringBuffer(super.toString());

		result.append(" (size: "); //$NON-NLS-1$
		result.append(size);
		result.append(", nameWithoutExtension: "); //$NON-NLS-1$
		result.append(nameWithoutExtension);
		result.append(", fileExtension: "); //$NON-NLS-1$
		result.append(fileExtension);
		result.append(", referent: "); //$NON-NLS-1$
		result.append(referent);
		result.append(')');

		return result.toString();
	}
	
	/**
	 * Looked up from this resource on each call, not stored here, which is why setSystem is not
	 * supported.
	 */
	public IOSImage getSystem() {
		return PBResourceUtils.getSystem(this);
	}

	/**
	 * Not supported; the system is looked up rather than set on this object.
	 */
	public void setSystem(IOSImage system) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Starts true, so a new file counts as stale until setStale(false) is called.
	 */
	protected boolean _stale = true;  

	public boolean isStale() { 
		return _stale;
	}  

	public void setStale(boolean stale) {
		_stale = stale;
	}

	
	/**
	 * encoding is not used and no history is kept. A CoreException is logged and thrown as
	 * OperationFailedException.
	 */
	public void appendContent(InputStream source, boolean force, String encoding, IProgressMonitor monitor)
			throws OperationFailedException {
		boolean keepHistory = false;
		try {
			((IFile) getReferent()).appendContents(source, force, keepHistory, monitor);
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "FileImpl#appendContent() ", "com.ibm.ftt.resources.eclipse", ce); //$NON-NLS-1$ //$NON-NLS-2$
			throw new OperationFailedException(ce.getMessage(), ce);
		}
	}

	public void setContents(final InputStream source, final boolean force, String encoding, IProgressMonitor monitor)
			throws OperationFailedException {
		setContents(null, source, force, encoding, monitor);
	}
	
	/**
	 * hostCodepage and encoding are not used; the stream is passed to the referent as it is.
	 */
	public void setContents(String hostCodepage, InputStream source, final boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
		boolean keepHistory = false;
		try {
			((IFile) getReferent()).setContents(source, force, keepHistory, monitor);
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "FileImpl#setContents() ", "com.ibm.ftt.resources.eclipse", ce); //$NON-NLS-1$ //$NON-NLS-2$
			throw new OperationFailedException(ce.getMessage(), ce);
		}
	}

	/**
	 * encoding is not used; failures are logged and thrown as OperationFailedException.
	 */
	public void create(InputStream source, boolean force, String encoding, IProgressMonitor monitor)
			throws OperationFailedException {
		try {
			((IFile) getReferent()).create(source, force, monitor);
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "FileImpl#create() ", "com.ibm.ftt.resources.eclipse", ce); //$NON-NLS-1$ //$NON-NLS-2$
			throw new OperationFailedException(ce.getMessage(), ce);
		}

	}

	private IResourcePublisher fResourcePublisher;

	/**
	 * Created on first use and kept, so all events from this file go through the same publisher.
	 */
	public IResourcePublisher getResourcePublisher() {
		if (fResourcePublisher == null) {
			fResourcePublisher = new ResourcePublisher();
		}
		return fResourcePublisher;
	}

	/**
	 * Returns null when the charset cannot be read; the failure is logged with the file's full
	 * path.
	 */
	public String getCharset() {
		String charSet = null;
		try {
			charSet = ((IFile) getReferent()).getCharset();
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.resources.eclipse.eclipsephysical.impl.FileImpl#getCharSet(): could not retrieve char set for file "+ getReferent().getFullPath(), "com.ibm.ftt.resources.eclipse", e);  //$NON-NLS-1$//$NON-NLS-2$
		} 
		return charSet;
	}

    /**
     * Generic classification of this resource.
     */
    public String getResourceType() {
        return "PHYSICAL_FILE"; //$NON-NLS-1$
    }

    /**
     * Generic classification of the system this resource belongs to.
     * 
     * @return the system resource type
     */
    @Override
    public String getSystemResourceType() {
        // copy maps this value to "zos" when it is the destination type.
        return "eclipse"; //$NON-NLS-1$
    }
}
