package com.ibm.ftt.resources.core.factory;

/**
 * Selects the resources a finder looks for.
 */
public interface IResourceFilter {
}
