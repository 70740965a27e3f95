package com.ibm.ftt.resources.core.physical;

/**
 * A physical resource that holds others, such as a folder or a project.
 */
public interface IPhysicalContainer extends IContainer, IPhysicalResource {
}
