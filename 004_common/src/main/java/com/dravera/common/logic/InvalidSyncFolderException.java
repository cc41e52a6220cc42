package com.dravera.common.logic;

/**
 * A sync folder that cannot be used.
 */
public class InvalidSyncFolderException extends Exception {

	/**
	 * Fixed id for the serialized form of this exception.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * @param message the reason
	 */
	public InvalidSyncFolderException(String message) {
		super(message);
	}
}
