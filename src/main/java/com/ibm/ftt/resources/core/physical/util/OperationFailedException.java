package com.ibm.ftt.resources.core.physical.util;

/**
 * An operation on a physical resource could not be done.
 */
public class OperationFailedException extends Exception {

	private static final long serialVersionUID = 1L;

	public OperationFailedException(String message, Throwable cause) {
		super(message, cause);
	}
}
