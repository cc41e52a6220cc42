package com.dravera.pne.logic.parser;

import com.dravera.common.engtoolexport.logic.parser.EngineeringProjectFileParser;
import com.dravera.pne.logic.parser.handler.ProjectVariableCountHandler;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parser for getting the variable count of the engineering tool project file
 */
public class ProjectVariableCountParser {

	/**
	 * Log4J instance
	 */
	private final Logger _logger = LogManager.getLogger(ProjectVariableCountParser.class);

	/**
	 * Parses the engineering tool project file to get the variable count
	 * 
	 * @param projectFile the engineering tool project file to parse the variable
	 *                    count
	 * @return the variables count of the engineering tool project
	 */
	public int getVarCount(File projectFile) {

		DefaultHandler handler = new ProjectVariableCountHandler();

		try {

			EngineeringProjectFileParser engineeringProjectFileParser = new EngineeringProjectFileParser();

			// The handler result must be a decimal integer, otherwise parsing fails into the
			// catch.
			return Integer.valueOf(engineeringProjectFileParser.parse(projectFile.getAbsolutePath(), handler));

		} catch (Exception exception) {

			// Any failure is logged and reported as 0 variables, the same as an empty project.
			_logger.error(exception);

		}
		
		return 0;
	}

}
