package com.ibm.ftt.common.team.integration;

/**
 * Property values that are consulted before a resource's own.
 */
public interface IResourcePropertiesInput {

	/**
	 * Returns the value of the property, or null when this input has none.
	 */
	String getProperty(String propName);
}
