package com.dravera.pne.logic.parser;

import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.engtoolexport.EngToolProject;
import com.dravera.common.engtoolexport.logic.parser.EngineeringProjectFileParser;
import com.dravera.pne.logic.parser.handler.ProjectExportDateParserHandler;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Singleton for validating the export date of the engineering tool project file
 */
public enum ProjectExportDateValidator {

	INSTANCE;

	/**
	 * Log4J instance
	 */
	private Logger _logger = LogManager.getLogger(ProjectExportDateValidator.class);

	/**
	 * Determines whether the parsed date of the engineering tool project file has
	 * changed
	 * 
	 * @param engToolExport   the engineering tool export object that holds the
	 *                        imported engineering tool project
	 * @param exchangeFolder  the absolute path name to the exchange folder
	 *                        containing the engineering tool project file
	 * @return true if the export date has changed or could not be read, false
	 *         otherwise
	 */
	public boolean hasExportDateChanged(EngToolExport engToolExport, String exchangeFolder) {

		// Starts true so a parse failure is reported as a change.
		boolean hasExportDateChange = true;

		// A missing stored date becomes "", so it only matches an empty date from the file.
		String projectExportDate = engToolExport.getExportDate() == null ? "" : engToolExport.getExportDate();

		if (engToolExport.getExportDate() == null) {
			_logger.warn("Project export date is NULL");
		}

		EngToolProject engToolProject = engToolExport.getEngToolProject();
		String engineeringToolProjectName = engToolProject.getName();

		// The project file is expected at <exchangeFolder>/<projectName>.XMI.
		String exchangeFolderProject = new StringBuilder(String.valueOf(exchangeFolder)).append(File.separator).append(engineeringToolProjectName).append(".")
				.append("XMI").toString();

		DefaultHandler handler = new ProjectExportDateParserHandler();

		String exchangeProjectExportDate = "";

		try {

			EngineeringProjectFileParser engineeringProjectFileParser = new EngineeringProjectFileParser();

			exchangeProjectExportDate = engineeringProjectFileParser.parse(exchangeFolderProject, handler);

			// Compares the raw stored text with the raw parsed text; no date normalisation is done
			// here, unlike FileLastModifiedDateValidator.
			hasExportDateChange = !projectExportDate.equals(exchangeProjectExportDate);

			if (hasExportDateChange)
				_logger.info(new StringBuilder("Project Export Date/Time has changed for the project ").append(engineeringToolProjectName).toString());

		} catch (IOException | SAXException | ParserConfigurationException exception) {
			_logger.error(exception.getMessage());
		}

		return hasExportDateChange;
	}
}
