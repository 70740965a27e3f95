package com.ibm.ftt.resources.core.factory;

import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.resources.IResource;

/**
 * Makes the physical resources of one system type.
 */
public interface IPhysicalResourceFactory {

	/**
	 * Returns the child of the given type and name under parent, or null where such a child cannot
	 * stand.
	 */
	IPhysicalResource getPhysicalResource(IContainer parent, Class type, String name);

	IAbstractResource getResource(IContainer parent, Class type, String name);

	IAbstractResource getResource(IResource resource);

	IAbstractResource getResource(IContainer parentLogical, IPhysicalResource childPhysical) throws OperationFailedException;

	IResource getLocalResource(IResource resource);
}
