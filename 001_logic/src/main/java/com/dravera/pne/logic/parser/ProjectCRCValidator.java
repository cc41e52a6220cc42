package com.dravera.pne.logic.parser;

import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.engtoolexport.EngToolProject;
import com.dravera.common.engtoolexport.logic.parser.EngineeringProjectFileParser;
import com.dravera.pne.logic.parser.handler.ProjectInterfaceCRCParserHandler;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Singleton for validating the project interface CRC of the engineering tool
 * project file
 */
public enum ProjectCRCValidator {

	INSTANCE;

	/**
	 * Log4J instance
	 */
	private Logger _logger = LogManager.getLogger(ProjectCRCValidator.class);

	/**
	 * Determines whether the parsed project interface CRC of the engineering tool
	 * project file has changed
	 * 
	 * @param engToolExport the engineering tool export object that holds the
	 *                      imported engineering tool project
	 * @param exchangeFolder the absolute path name to the exchange folder containing the engineering tool project file
	 * @return true if the CRC has changed or could not be read, false otherwise
	 */
	public boolean hasCRCChanged(EngToolExport engToolExport, String exchangeFolder) {

		// Starts true so that a parse failure reports a change.
		boolean hasCRCChange = true;

		EngToolProject engToolProject = engToolExport.getEngToolProject();

		// A missing stored CRC becomes "", so it only matches a file CRC that is also empty.
		String projectInterfaceCRC = engToolProject.getProjectInterfaceCrc() == null ? ""
				: engToolProject.getProjectInterfaceCrc();

		if (engToolProject.getProjectInterfaceCrc() == null) {
			_logger.warn("Project Interface checksum is NULL");
		}

		String engineeringToolProjectName = engToolProject.getName();

		// The project file is expected at <exchangeFolder>/<projectName>.XMI; a null folder yields
		// the text "null" as prefix.
		String exchangeFolderProject = new StringBuilder(String.valueOf(exchangeFolder)).append(File.separator)
				.append(engineeringToolProjectName).append(".").append("XMI").toString();

		DefaultHandler handler = new ProjectInterfaceCRCParserHandler();

		String exchangeProjectCRC = "";

		try {

			EngineeringProjectFileParser engineeringProjectFileParser = new EngineeringProjectFileParser();

			exchangeProjectCRC = engineeringProjectFileParser.parse(exchangeFolderProject, handler);

			// Exact string comparison; no case or whitespace normalisation.
			hasCRCChange = !projectInterfaceCRC.equals(exchangeProjectCRC);

			if (hasCRCChange)
				_logger.info(
						new StringBuilder("Project Interface CRC has changed for the project ").append(engineeringToolProjectName).toString());

		} catch (IOException | SAXException | ParserConfigurationException exception) {
			// Only the message is logged; hasCRCChange stays true.
			_logger.error(exception.getMessage());
		}

		return hasCRCChange;

	}

}
