package com.ibm.ftt.resources.core.physical;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Copies and moves physical resources from one kind of system into a container of another.
 */
public interface ICopyManager {

	void copy(IPhysicalResource source, IPhysicalResource destination, boolean force, IProgressMonitor monitor)
			throws OperationFailedException;

	void copy(IPhysicalResource source, IPhysicalResource destination, String name, boolean force,
			IProgressMonitor monitor) throws OperationFailedException;

	void move(IPhysicalResource source, IPhysicalResource destination, boolean force, IProgressMonitor monitor);
}
