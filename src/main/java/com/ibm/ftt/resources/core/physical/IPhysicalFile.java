package com.ibm.ftt.resources.core.physical;

/**
 * A physical resource that holds contents.
 */
public interface IPhysicalFile extends IPhysicalResource {
}
