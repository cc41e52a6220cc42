/*
 * Logs any throwable that ends a thread, together with its stack trace, through log4j at error
 * level. It can be installed as a thread's or the default uncaught-exception handler.
 */
package com.dravera.pne.logic.log;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

// +-------------------------------------------------------------------------+
//|                     class: UncaughtExceptionHandler                     |
//+-------------------------------------------------------------------------+
/**
 * Utility class for handling uncaught Application crashes.
 */
public final class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
	
	// +-----------------------------------------------------------------------------+
	// | private members |
	// +-----------------------------------------------------------------------------+
	/** Log class. */
	private final Logger _logger = LogManager.getLogger(UncaughtExceptionHandler.class);
	
	// +-----------------------------------------------------------------------------+
	// | public methods |
	// +-----------------------------------------------------------------------------+
	/** {@inheritDoc} */
	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		// The localized message is the log text and the throwable is passed as well, so the stack
		// trace is written; nothing is rethrown.
		_logger.error(throwable.getLocalizedMessage(), throwable);
	}

}
