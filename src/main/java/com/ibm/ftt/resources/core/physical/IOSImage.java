package com.ibm.ftt.resources.core.physical;

/**
 * A system that physical resources live on.
 */
public interface IOSImage {

	/**
	 * Returns the host configuration type, an int kept for the users of the API.
	 */
	int getHostConfigurationType();

	/**
	 * Sets the host configuration type, an int kept for the users of the API.
	 */
	void setHostConfigurationType(int type);
}
