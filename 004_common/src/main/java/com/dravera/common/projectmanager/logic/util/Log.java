package com.dravera.common.projectmanager.logic.util;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Shared log over log4j2.
 */
public final class Log {

	/**
	 * Created eagerly when the class loads, so every caller shares one logger.
	 */
	private static final Log INSTANCE = new Log();

	private final Logger _logger = LogManager.getLogger(Log.class);

	private Log() {
	}

	/**
	 * Returns the single log.
	 */
	public static Log getInstance() {
		return INSTANCE;
	}

	/**
	 * Logs an exception as an error.
	 */
	public void log(Exception exception) {
		// The message is null for exceptions without one, but the stack trace is still logged.
		_logger.error(exception.getMessage(), exception);
	}

	/**
	 * Logs an error message.
	 */
	public void logError(String message) {
		_logger.error(message);
	}

	/**
	 * Logs an information message.
	 */
	public void logInfo(String message) {
		_logger.info(message);
	}
}
