/*
 * Checked exception for export failures that carries an ExportExceptionType and a MultiStatus with
 * the collected problems; it passes no message to Exception, so callers read both through the
 * getters.
 */
package com.dravera.pne.logic.export.exception;

import org.eclipse.core.runtime.MultiStatus;

public class ExportException extends Exception {

	private static final long serialVersionUID = 8189681617529642731L;
	private ExportExceptionType type;
	private MultiStatus errorStatus;

	public ExportException(ExportExceptionType type, MultiStatus pdoSizeStatus) {
		super();
		this.type = type;
		errorStatus = pdoSizeStatus;
	}

	public MultiStatus getErrorStatus() {
		return errorStatus;
	}

	public ExportExceptionType getType() {
		return type;
	}

}
