/*
 * Checked exception carrying the message of a failed safety loop check.
 */
package com.dravera.pne.logic.safetyloop;

public class SafetyLoopException extends Exception{
	
	private static final long serialVersionUID = 1L;

	public SafetyLoopException(String message) {
		super(message);
	}
}
