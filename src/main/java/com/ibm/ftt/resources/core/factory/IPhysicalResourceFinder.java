/*
 * Declares three lookups of physical resources for one system type: by workspace resource, by a
 * filter under a parent container (which returns a raw List), and by a filter alone.
 */
package com.ibm.ftt.resources.core.factory;

import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.util.List;

import org.eclipse.core.resources.IResource;

/**
 * Finds the physical resources of one system type.
 */
public interface IPhysicalResourceFinder {

	IPhysicalResource findPhysicalResource(IResource resource);

	List findPhysicalResource(IContainer parent, IResourceFilter filter);

	IPhysicalResource findPhysicalResource(IResourceFilter identifier);
}
