/*
 * Reads a build version string from the first line of a text file inside the com.dravera.pne.ui
 * plugin, and falls back to a fixed message when the file is absent or its first line is missing
 * or empty.
 */
package com.dravera.pne.logic.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.FileLocator;

public class VersionBuildNumber {
	
	private static final String VERSION_UPDATE_DATE_PATH = "platform:/plugin/com.dravera.pne.ui/PNE_build_version.txt";
	private static final String NO_VERSION_AVAILABLE = "No version available.";
	
	private static final Logger _logger = LogManager.getLogger(VersionBuildNumber.class);
	
	public static String getVersionBuildNumber() {
		
		String buildVersionString = NO_VERSION_AVAILABLE;
		BufferedReader bf = null;

        try {
            URL buildVersionDateUrl = new URL(VERSION_UPDATE_DATE_PATH);
            
            // Resolving the platform URL to a local file URL lets the code test that the file
            // exists before opening it.
            URL fileUrl = FileLocator.toFileURL(buildVersionDateUrl);
            File buildVersionFile = new File(fileUrl.getFile());
            
            if(buildVersionFile.exists())
            {
            	// If opening or reading then throws an IOException, this empty string, not the
            	// fallback message, is returned.
            	buildVersionString = "";
            	
            	URLConnection connection = buildVersionDateUrl.openConnection();
            	InputStream in = connection.getInputStream();
            	bf = new BufferedReader(new InputStreamReader(in));
            	buildVersionString = bf.readLine();

                // An empty file makes readLine return null, and an empty first line returns "";
                // both fall back to the fixed message.
                if(buildVersionString == null || buildVersionString.isEmpty()){
                	buildVersionString = NO_VERSION_AVAILABLE;
                }
                bf.close();
            }
            else
            {
                _logger.info("No buildVersionFile exists");
            }
        
        } catch (IOException ioException) {
        	_logger.error(ioException);
        	// The reader is assigned only after the stream opens, so it is closed here only when
        	// the failure came after that point.
        	if(bf != null){
        		try 
        		{
					bf.close();
				} 
        		catch (Exception exception) 
				{
					_logger.error(exception);
				}
        	}
        }
        return buildVersionString;
	}

}
