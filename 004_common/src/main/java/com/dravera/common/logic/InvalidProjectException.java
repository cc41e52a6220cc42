package com.dravera.common.logic;

/**
 * A project that cannot be opened or saved.
 */
public class InvalidProjectException extends Exception {

	/**
	 * Fixed id for the serialized form of this exception.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * @param message the reason
	 */
	public InvalidProjectException(String message) {
		super(message);
	}
}
