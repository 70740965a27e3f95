package com.ibm.ftt.common.team.integration;

/**
 * The properties of one resource: its override of a property, or else its default value.
 */
public interface IResourceProperties extends IResourcePropertiesInput {

	void setProperty(String propName, String value);

	String getDefaultValue(String propName);
}
