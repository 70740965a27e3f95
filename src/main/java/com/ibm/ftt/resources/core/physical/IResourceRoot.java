package com.ibm.ftt.resources.core.physical;

/**
 * The root of a system's resources, linked with the system it belongs to.
 */
public interface IResourceRoot extends IPhysicalContainer {

	void setSystem(IOSImage system);
}
