/*
 * Declares existence and member lookup by path or by name, the members as an adaptable array or as
 * a typed list, and a create call taking force and local flags.
 */
package com.ibm.ftt.resources.core.physical;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A resource that holds others.
 */
public interface IContainer extends IAbstractResource {

	boolean exists(IPath path);

	IAdaptable findMember(IPath path);

	IAdaptable findMember(String name);

	IAdaptable[] members();

	List<IAbstractResource> getMembers();

	void create(boolean force, boolean local, IProgressMonitor monitor);
}
