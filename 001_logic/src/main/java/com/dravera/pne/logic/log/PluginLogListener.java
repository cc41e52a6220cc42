package com.dravera.pne.logic.log;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;

/**
 * Forwards the entries of a plug-in's platform log to a log4j logger.
 */
public class PluginLogListener implements ILogListener {
	private final ILog _pluginLog;
	private final Logger _logger;

	/**
	 * Hooks the listener into the given plug-in log.
	 * @param pluginLog the plug-in log whose entries are forwarded
	 * @param logger the logger that receives them
	 */
	public PluginLogListener(ILog pluginLog, Logger logger) {
		_pluginLog = pluginLog;
		_logger = logger;
		// Registering here means each instance receives entries from construction on, until
		// dispose removes it.
		_pluginLog.addLogListener(this);
	}

	/**
	 * Logs the status with the log4j level that matches its severity.
	 */
	@Override
	public void logging(IStatus status, String plugin) {
		Level level = switch (status.getSeverity()) {
			case IStatus.ERROR -> Level.ERROR;
			case IStatus.WARNING -> Level.WARN;
			case IStatus.INFO -> Level.INFO;
			// OK, CANCEL and any other severity go to DEBUG.
			default -> Level.DEBUG;
		};
		// When the status carries no exception, the entry is logged without a stack trace.
		_logger.log(level, status.getMessage(), status.getException());
	}

	/**
	 * Unhooks the listener from the plug-in log.
	 */
	public void dispose() {
		_pluginLog.removeLogListener(this);
	}
}
