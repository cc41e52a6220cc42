/*
 * Starts and stops the bundle. On start it sets the log file path and encoding as system
 * properties, creates the logger, hooks the bundle's loggers through the log manager, and logs a
 * banner with the bundle name and version. It then compares the OSGi configuration area with a
 * path built from the default exchange directory, and ends the process after an error dialog if
 * the two differ. The bundle context is kept in a static field, so getPluginName and
 * getPreferenceStore depend on it between start and stop; stop unhooks the loggers and clears it.
 */
package com.dravera.pne.logic;

import com.dravera.pne.logic.common.IPneConstants;
import com.dravera.pne.logic.common.VersionBuildNumber;
import com.dravera.pne.logic.log.PluginLogManager;
import com.dravera.pne.logic.resource.WindowsParameters;
import com.dravera.pne.logic.resource.internal.Messages;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.osgi.service.environment.EnvironmentInfo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.prefs.Preferences;

/*
 * The activator class controls the plug-in life cycle and sets up the system properties required for logging
 */
public class Activator extends Plugin {
	/**
	 * Base preference node name; getPreferenceStore can extend this field, and the extended name
	 * then stays for later calls.
	 */
	private String PILZ_TOOL_PREFERENCE_NODE = "com.dravera.pne.logic"; //$NON-NLS-1$
	private static Logger LOGGER = null;
	/**
	 * Resolved when the activator is constructed, so the null branch in getPreferenceStore runs
	 * only if getNode returned null.
	 */
	private Preferences _preferenceStore = InstanceScope.INSTANCE.getNode(PILZ_TOOL_PREFERENCE_NODE);
	private PluginLogManager _logManager;
	/**
	 * Static so that the static getPluginName can reach the bundle; it is non-null only from the
	 * start of start until stop clears it.
	 */
	private static BundleContext _context;

	@Override
	public void start(BundleContext bundleContext) throws Exception {
		// Stored before anything else because hookPluginLoggers and the service lookup below both
		// use the static context.
		_context = bundleContext;

		/* ##### Logger STARTS HERE ##### */
		System.setProperty("logFilePath", WindowsParameters.INSTANCE.getLogFileLocation());
		System.setProperty("file.encoding", "UTF-8");
		LOGGER = LogManager.getLogger(Activator.class);
		_logManager = new PluginLogManager(bundleContext.getBundle());
		_logManager.hookPluginLoggers(_context);
		LOGGER.info("");
		LOGGER.info("");
		LOGGER.info("* * ******************************************************** * *");
		LOGGER.info("* * *********     LOGGER STARTING    *********************** * *");
		LOGGER.info("Log file location : " + System.getProperty("logFilePath"));
		LOGGER.info("Plug-in starting : " + bundleContext.getBundle().getSymbolicName());
		String versionStr = VersionBuildNumber.getVersionBuildNumber();
		LOGGER.info("PNOZmulti Network Editor version number : " + versionStr);

		/* Verify that the configuration area has not been changed */
		ServiceReference<EnvironmentInfo> environmentRef = _context.getServiceReference(EnvironmentInfo.class);
		// environment is null when no EnvironmentInfo service is registered.
		EnvironmentInfo environment = environmentRef == null ? null : (EnvironmentInfo) _context.getService(environmentRef);
		// Backslashes become forward slashes and one leading slash is dropped, so a directory
		// "\Data\X" becomes "Data/X" and the result starts with "file:/Data/X/", followed by the
		// editor folder name with its version and "/configuration/".
		String expectedDir = "file:/" + IPneConstants.DEFAULT_EXCHANGE_DIRECTORY.replace("\\", "/").replaceFirst("^/", "") + "/" + "PNOZmulti Network Editor " + "11.5.0" + "/configuration/";
		// Exact, case-sensitive string comparison, so a missing trailing slash or a different
		// drive-letter case also counts as a change.
		if (!environment.getProperty("osgi.configuration.area").equals(expectedDir)) {
			LOGGER.error("Configuration area has been changed from " + expectedDir + " to " + environment.getProperty("osgi.configuration.area") + " and this is not allowed.");
			// open is modal and blocks until the user closes the box; System.exit(1) then ends the
			// whole JVM, not only this bundle.
			MessageBox messageBox = new MessageBox(new Shell(), SWT.ICON_ERROR | SWT.OK);
			messageBox.setText("PNOZmulti Network Editor");
			messageBox.setMessage(Messages.General_ERROR_Message);
			messageBox.open();
			System.exit(1);
		}
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
		_logManager.unhookAllPluginLoggers();
		_context = null;

		LOGGER.info("Plug-in stopping : " + bundleContext.getBundle().getSymbolicName());
		LOGGER.info("* * *********     LOGGER STOPPED     *********************** * *");
		LOGGER.info("* * ******************************************************** * *");
		LOGGER.info("* * ******************************************************** * *");
		LOGGER.info("                                                                ");
		LOGGER.info("                                                                ");
	}

	public static String getPluginName() {
		// Throws NullPointerException if called before start or after stop, because _context is
		// null then.
		return _context.getBundle().getSymbolicName();
	}

	public Preferences getPreferenceStore() {
		if (this._preferenceStore == null) {
			// Appends the bundle's symbolic name directly to the node name and needs _context, so
			// it is valid only while the bundle is started.
			PILZ_TOOL_PREFERENCE_NODE = PILZ_TOOL_PREFERENCE_NODE + _context.getBundle().getSymbolicName();
			_preferenceStore = InstanceScope.INSTANCE.getNode(PILZ_TOOL_PREFERENCE_NODE);
		}
		return this._preferenceStore;
	}
}
