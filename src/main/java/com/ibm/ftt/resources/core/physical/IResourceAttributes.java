package com.ibm.ftt.resources.core.physical;

/**
 * The attributes that a system keeps for a resource.
 */
public interface IResourceAttributes {
}
