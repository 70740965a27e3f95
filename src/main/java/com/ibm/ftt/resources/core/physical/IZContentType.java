package com.ibm.ftt.resources.core.physical;

/**
 * The kind of content a file holds.
 */
public enum IZContentType {
	TEXT, BINARY;

	/**
	 * Returns the content type of the given value (0 text, 1 binary), or null for any other value.
	 */
	public static IZContentType get(int value) {
		return value >= 0 && value < values().length ? values()[value] : null;
	}
}
