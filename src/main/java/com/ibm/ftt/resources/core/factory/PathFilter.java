package com.ibm.ftt.resources.core.factory;

/**
 * A filter on resource paths.
 */
public class PathFilter implements IResourceFilter {
}
