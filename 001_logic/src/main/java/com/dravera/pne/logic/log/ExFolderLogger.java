/*
 * Formats project problems as a change log for the project's sync folder. The log methods gather
 * free-text entries and the project's info, warning and error markers from MarkerUtils into one
 * text block, one "SEVERITY:<tab>text" line each. logToFolder writes such a block through the
 * "exFolderLogger" log4j logger after calling changeFile with the change-log path, and only when
 * the sync folder exists. deleteLogFile removes a project's change-log files from that folder.
 */
package com.dravera.pne.logic.log;

import com.dravera.pne.logic.problemsview.MarkerUtils;
import com.dravera.pne.model.pneproject.Project;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.FileLocator;

public class ExFolderLogger {

	// +-----------------------------------------------------------------------------+
	// | private statics |
	// +-----------------------------------------------------------------------------+
	private static final Logger logger = LogManager.getLogger("exFolderLogger");
	private static final String log4jPropertiesFileName = "/log4j2.properties";
	
	public final static String logFileName = "_ChangeLog.txt";
	public final static String appenderName = "exFolder";
	public final static String appenderDef = "appender." + appenderName;
	/**
	 * Each entry ends with CRLF and two tabs, so every following entry starts on a new, indented
	 * line.
	 */
	private static final String nextLine = "\r\n\t\t";
	
	private final static String ERROR_STRING = "ERROR";
	private final static String WARNING_STRING = "WARNING";
	private final static String INFO_STRING = "INFO";

	/**
	 * The block starts with nextLine, then extra entries labelled INFO, then markers grouped info,
	 * warning, error; for entries ["a"] and no markers it is "\r\n\t\tINFO:\ta\r\n\t\t".
	 */
	public static void log(Project project, List<String> extraLogEntries)
	{
		StringBuilder logMessage;
		logMessage = new StringBuilder(nextLine);
		
		for(String entry : extraLogEntries)
		{
			logMessage.append(new StringBuilder(INFO_STRING).append(":\t").append(entry).append(nextLine).toString());
		}

		appendMarkers(logMessage, MarkerUtils.INSTANCE.getInfoMarkers(project));
		appendMarkers(logMessage, MarkerUtils.INSTANCE.getWarningMarkers(project));
		appendMarkers(logMessage, MarkerUtils.INSTANCE.getErrorMarkers(project));
	}

	/**
	 * Same block as the overload above but with marker entries only.
	 */
	public static void log(Project project)
	{
		StringBuilder logMessage;
		logMessage = new StringBuilder(nextLine);

		appendMarkers(logMessage, MarkerUtils.INSTANCE.getInfoMarkers(project));
		appendMarkers(logMessage, MarkerUtils.INSTANCE.getWarningMarkers(project));
		appendMarkers(logMessage, MarkerUtils.INSTANCE.getErrorMarkers(project));
	}
	
	/**
	 * Nothing is written if the sync folder does not exist; the log file is named sync folder,
	 * separator, project name, then "_ChangeLog.txt".
	 */
	private static void logToFolder(Project project, StringBuilder logMessage)
	{
		//Check if the export folder exists
		File exFolder = new File(project.getSyncFolder());
		if(exFolder.exists())
		{
			//If it does, point the log configuration to the changelog file in it
			changeFile(project.getSyncFolder() + File.separator + project.getName() + logFileName);
				
			//log the markers
			logger.info(logMessage);

			//release the changelog
			releaseLogFile();
		}
	}
	
	/**
	 * An empty marker list adds nothing to the message.
	 */
	private static void appendMarkers(StringBuilder logMessage, List<IMarker> markers)
	{
		if (markers.isEmpty())
			return;
		

		for (IMarker marker : markers)		
			logMessage.append(buildMarkerLogEntry(marker));
	}
	
	private static String buildMarkerLogEntry(IMarker marker)
	{
		// A marker without a severity attribute reads as 0, which is IMarker.SEVERITY_INFO, and
		// one without a message gets an empty text.
		return new StringBuilder(getSeverityString(marker.getAttribute("severity", 0))).append(":\t").append(marker.getAttribute("message", "")).append(nextLine).toString();
	}

	private static String getSeverityString(int severity)
	{
		switch(severity)
		{
		case IMarker.SEVERITY_INFO:
			return INFO_STRING;
		case IMarker.SEVERITY_WARNING:
			return WARNING_STRING;
		case IMarker.SEVERITY_ERROR:
			return ERROR_STRING;
		// Any severity other than info, warning or error gets an empty label, leaving only
		// ":<tab>message".
		default:
			return "";	
		}	
	}

	private static void releaseLogFile()
	{
	}
	
	/**
	 * Looks up the config file via getLogConfigFile before loading the bundled properties, then
	 * points the current LoggerContext at that file and reconfigures it.
	 */
	protected static void changeFile(String fileName) {

        Properties props = new Properties();
		File properties = ExFolderLogger.getLogConfigFile();
		InputStream configStream;

		 try {
		      // retrieve the configuration from the plugin bundle
		      configStream = ExFolderLogger.class.getResourceAsStream(log4jPropertiesFileName);
		      props.load(configStream);
		      configStream.close();
		    } catch (IOException e) {
		      System.out.println("Error could not load configuration file "); //$NON-NLS-1$
		    }
		 
		 props.setProperty(appenderDef + ".File", fileName);
			((org.apache.logging.log4j.core.LoggerContext) LogManager.getContext(false)).reconfigure();
			org.apache.logging.log4j.core.LoggerContext context = ((org.apache.logging.log4j.core.LoggerContext) LogManager.getContext(false));

			

			context.setConfigLocation(properties.toURI());
			context.reconfigure();
    }

	public static boolean deleteLogFile(Project project)
	{
		boolean success = false;
		//Get the export folder
		File exFolder = new File(project.getSyncFolder());
		if(exFolder.exists() && exFolder.isDirectory())
		{
			//Delete the changelog files of this project in that directory
				for(File file : exFolder.listFiles())
				{
					// The match uses contains, so for project "A" a file named "XA_ChangeLog.txt"
					// is deleted too.
					if(file.getName().contains(project.getName() + logFileName))
					{
						file.delete();	
					}
				}
			
		}

		
		return success;
	}

    /**
     * Without the "log4j2.configurationFile" system property, "log4j2.properties" is resolved
     * against the working directory. A URL value is turned into a local file through FileLocator,
     * a non-URL value is taken as a path, and a read failure becomes a RuntimeException.
     */
    private static File getLogConfigFile() {
		File ret;
		String log4jConfigLoc = "log4j2.configurationFile";
		String customLogConfigLocation = System.getProperty(log4jConfigLoc);

		if (customLogConfigLocation == null) {
			ret = new File("log4j2.properties");
		} else {
			// got config location, can be either relative or absolute
			try {
				URL fileURL = FileLocator.toFileURL(new URL(customLogConfigLocation));
				ret = new File(fileURL.getFile());
			} catch (MalformedURLException e) {
				// not a URL, try to find as absolute path
				ret = new File(customLogConfigLocation);
			} catch (IOException e) {
				String msg = "Unknown Logger file format [" + customLogConfigLocation //$NON-NLS-1$
						+ "] please verify this property is correct"; //$NON-NLS-1$
				throw new RuntimeException(msg, e);
			}
		}
		return ret;
	}
}
