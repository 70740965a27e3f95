package com.ibm.ftt.resources.core.impl;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;

/**
 * Base class of the physical resources of every system type.
 */
public abstract class AbstractPhysicalResource implements IPhysicalResource {
}
