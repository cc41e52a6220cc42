package com.dravera.pne.logic.log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

// +-------------------------------------------------------------------------+
//|                          class: PluginLogManager                          |
//+-------------------------------------------------------------------------+
/**
 * Manages the log file loading and the delegation of all plugin log messages to the plugin file logger.
 */
public class PluginLogManager {

	// +-----------------------------------------------------------------------------+
	// | private constant |
	// +-----------------------------------------------------------------------------+
	/** Default name of the log4j2 configuration file. */
	private static final String DEFAULT_LOG_NAME = "log4j2.properties";
	
	// +-----------------------------------------------------------------------------+
	// | private members |
	// +-----------------------------------------------------------------------------+
	private final List<PluginLogListener> _pluginLogHooks = new ArrayList<PluginLogListener>();

	// +-------------------------------------------------------------------------+
	// | public methods |
	// +-------------------------------------------------------------------------+
	/**
	 * Locates the log4j2 configuration (system property, relative plugin path or bundle entry)
	 * and reconfigures the logger context with it.
	 * @throws URISyntaxException 
	 * @throws IOException 
	 */
	
	public PluginLogManager(Bundle bundle) throws IOException, URISyntaxException
	{
		// Search order: the configured system property file, then the sibling plugin folder, then
		// the bundle entry; the first one that exists wins.
		File properties = getLogConfigFile();
		URL confURL = null;
		
		if(properties != null && properties.exists())
		{
			confURL = properties.toURI().toURL();
			// Publishes the chosen location so log4j contexts created later use the same
			// configuration.
			System.setProperty("log4j.configurationFile", confURL.toURI().toString());
		}
		else
		{
			// Spaces are escaped because URI.create rejects unescaped spaces in install paths.
			String classLocation = PluginLogManager.class.getProtectionDomain().getCodeSource().getLocation().toString()
				      .replace(" ", "%20");

			// Resolve the relative path to com.dravera.pne.logic
			URL relativeConfURL = URI.create(classLocation)
				      .resolve("../com.dravera.pne.logic/" + DEFAULT_LOG_NAME).toURL();

			File relativeConfFile = new File(relativeConfURL.toURI());
			
			if(relativeConfFile.exists())
			{
				confURL = relativeConfURL;
				System.setProperty("log4j.configurationFile", confURL.toURI().toString());
			}
			else
			{
				confURL = bundle.getEntry(DEFAULT_LOG_NAME);

				if (confURL == null)
				{
				    // Startup fails here when none of the three locations yields a configuration.
				    throw new FileNotFoundException("Log4j2 configuration file not found in filesystem, relative path, or bundle.");
				}
			}
		}

		 LoggerContext context = (LoggerContext) LogManager.getContext(false);
		 
		// FileLocator.resolve turns a bundle URL into a platform URL that log4j can open; spaces
		// are escaped again for URI.create.
		String path = FileLocator.resolve(confURL).toString().replaceAll(" ", "%20");
		 
	     context.setConfigLocation(URI.create(path));
	     context.reconfigure();
	    
	}
	
	/**
	 * Returns null when the property is unset, which sends the constructor on to the relative path
	 * search.
	 */
	private File getLogConfigFile() {
		File ret;
		String log4jConfigLoc = "log4j2.configurationFile";
		String customLogConfigLocation = System.getProperty(log4jConfigLoc);

		if (customLogConfigLocation == null) {
			return null;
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

	/**
	 * Registers all the available plugins for additional logging at the plugin file logger.
	 * @param context available bundle context for initializing the file logger.
	 */
	public void hookPluginLoggers( BundleContext context )
	{
		// Every installed bundle gets a listener forwarding its platform log to a log4j logger
		// named by its symbolic name.
		final Bundle[] bundles = context.getBundles();
		
		for( Bundle bundle : bundles )
		{
			final ILog pluginLogger = Platform.getLog( bundle );
			_pluginLogHooks.add( new PluginLogListener( pluginLogger, LogManager.getLogger(bundle.getSymbolicName()) ) );
		}
	}

	/**
	 * Unregisters all plugin loggers from the plugin file logger. 
	 */
	public void unhookAllPluginLoggers()
	{
		// Disposes each listener; the list is not cleared, so calling this twice disposes the same
		// listeners again.
		for( PluginLogListener pluginLogListener : _pluginLogHooks )
		{
			pluginLogListener.dispose();
		}
	}
}
