package com.ibm.ftt.resources.core.physical;

import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A resource as it stands on a system: a file, a folder, a project or the root that holds them.
 */
public interface IPhysicalResource extends IAbstractResource {

	void copy(IPhysicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException;

	void copy(IPhysicalResource destination, String name, boolean force, IProgressMonitor monitor) throws OperationFailedException;

	void move(IPhysicalResource destination, boolean force, IProgressMonitor monitor);

	void delete(boolean force, IProgressMonitor monitor);

	void rename(String name);

	boolean exists();

	IPath getFullPath();

	long getModificationStamp();

	long getModificationStamp(boolean passive);

	IContainer getParent();

	void refresh(int depth, IProgressMonitor monitor);

	boolean isRefreshing();

	void touch(IProgressMonitor monitor);

	void setStale(boolean stale);

	IOSImage getSystem();

	/**
	 * Publishes what happens to this resource to whoever subscribed there.
	 */
	IResourcePublisher getResourcePublisher();

	/**
	 * Generic classification of the system this resource belongs to, such as "eclipse"; copy
	 * managers are looked up by it.
	 */
	String getSystemResourceType();
}
