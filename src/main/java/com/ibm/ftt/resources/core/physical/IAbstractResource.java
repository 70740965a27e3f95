package com.ibm.ftt.resources.core.physical;

import org.eclipse.core.runtime.IAdaptable;

/**
 * A resource of the product's model: what factories hand out and containers hold.
 */
public interface IAbstractResource extends IAdaptable {

	String getName();

	/**
	 * Generic classification of this resource, such as "PHYSICAL_FILE".
	 */
	String getResourceType();
}
