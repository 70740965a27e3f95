package com.ibm.ftt.resources.eclipse.eclipsephysical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.physical.ICopyManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * Copies and moves workspace files and folders, with all they hold, into a workspace container.
 * Registered in plugin.xml for ("zos", "zos"), which copy asks for, and ("eclipse", "eclipse"),
 * which move asks for.
 */
public class EclipseCopyManager implements ICopyManager {

	public void copy(IPhysicalResource source, IPhysicalResource destination, boolean force, IProgressMonitor monitor)
			throws OperationFailedException {
		copy(source, destination, source.getName(), force, monitor);
	}

	/**
	 * Throws OperationFailedException where the copy cannot be done, for example when the
	 * destination already holds that name.
	 */
	public void copy(IPhysicalResource source, IPhysicalResource destination, String name, boolean force,
			IProgressMonitor monitor) throws OperationFailedException {
		try {
			((ZResource) source).getReferent().copy(destination.getFullPath().append(name), force, monitor);
		} catch (CoreException ce) {
			throw new OperationFailedException(ce.getMessage(), ce);
		}
	}

	public void move(IPhysicalResource source, IPhysicalResource destination, boolean force, IProgressMonitor monitor) {
		try {
			((ZResource) source).getReferent().move(destination.getFullPath().append(source.getName()), force, monitor);
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "EclipseCopyManager#move() ", "com.ibm.ftt.resources.eclipse", ce); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
