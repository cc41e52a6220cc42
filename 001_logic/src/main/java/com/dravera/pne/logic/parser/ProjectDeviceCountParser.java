package com.dravera.pne.logic.parser;

import com.dravera.common.engtoolexport.logic.parser.EngineeringProjectFileParser;
import com.dravera.pne.logic.parser.handler.ProjectDeviceCountHandler;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parser for getting the device count of the engineering tool project file
 */
public class ProjectDeviceCountParser {

	/**
	 * Log4J instance
	 */
	private final Logger _logger = LogManager.getLogger(ProjectDeviceCountParser.class);

	/**
	 * Parses the engineering tool project file to get the device count
	 * 
	 * @param projectFile the engineering tool project file to parse the device
	 *                    count
	 * @return the devices count of the engineering tool project
	 */
	public int getDeviceCount(File projectFile) {

		DefaultHandler handler = new ProjectDeviceCountHandler();

		try {

			EngineeringProjectFileParser engineeringProjectFileParser = new EngineeringProjectFileParser();

			// The handler result is expected to be a decimal integer; a non-numeric or null result
			// throws and falls to the catch.
			return Integer.valueOf(engineeringProjectFileParser.parse(projectFile.getAbsolutePath(), handler));

		} catch (Exception exception) {

			// Any failure, including a number format error, is logged and reported as 0 devices.
			_logger.error(exception);

		}

		return 0;
	}

}
