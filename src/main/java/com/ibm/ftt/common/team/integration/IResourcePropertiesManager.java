package com.ibm.ftt.common.team.integration;

/**
 * Gives the properties of a resource; resources adapt to it.
 */
public interface IResourcePropertiesManager {

	IResourceProperties getResourceProperties(Object resourceObject);

	/**
	 * Returns the properties of the resource with the values of propertiesInput put before its own.
	 */
	IResourcePropertiesInput getResourcePropertiesInput(Object resourceObject, IResourcePropertiesInput propertiesInput);
}
