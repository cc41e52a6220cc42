package com.dravera.pne.logic.parser;

import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.logic.parser.EngineeringProjectFileParser;
import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.export.EngToolExportModelUtils;
import com.dravera.pne.logic.parser.handler.ProjectToolTypeParserHandler;
import com.dravera.pne.logic.resource.internal.Messages;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Singleton for validating the Tool Type of the engineering tool project file
 */
public enum ProjectToolTypeValidator {
	
	INSTANCE;
	
	private Logger _logger = LogManager.getLogger(ProjectToolTypeValidator.class);
	
	/**
	 * Set on failure and reset at the start of each check; shared by all callers of the singleton.
	 */
	private CommandStatus _cmdStatus = null;
	
	public CommandStatus get_cmdStatus() {
		return _cmdStatus;
	}

	/**
	 * Determines whether the engineering tool project file is of the given tool
	 * type or of a related tool type. On failure the command status is set.
	 * 
	 * @param subProject the absolute path of the sub-project file for which the tool type is to be validated.
	 * @param toolType   The tool type which is required for comparison
	 * 
	 * @return TRUE if the tool types match or are related, FALSE otherwise
	 */
	public boolean isProjectOfType(String subProject, ToolType toolType) {
		_cmdStatus = null;

		boolean isProjectOfType = false;

		File subProjectFile = new File(subProject);

		if(subProjectFile.isFile()) {
		
			DefaultHandler handler = new ProjectToolTypeParserHandler();
			
			try {
	
				EngineeringProjectFileParser parser = new EngineeringProjectFileParser();
				
				String projectToolTypeString = parser.parse(subProject, handler);
	
				// The parsed string is converted with ToolType.get; an unrecognised string gives
				// whatever that lookup returns and then fails the equality check.
				ToolType projectToolType = ToolType.get(projectToolTypeString);
				
				isProjectOfType = (toolType == projectToolType);
				
				if(!isProjectOfType) {
					
					EngToolExportModelUtils engToolExportModelUtils = new EngToolExportModelUtils();
					
					// Falls back to related tool types only when the exact type differs.
					isProjectOfType = engToolExportModelUtils.isRelatedToolType(toolType, projectToolType);
					
				}
				
			} catch (IOException | SAXException | ParserConfigurationException exception) {
				
				// The status is overwritten on each failure; the method still returns false.
				_cmdStatus = new CommandStatus(exception, 4,
						ResourceStringFormatter.formatResource(Messages.SyncProject_ERROR_Invalid_File, subProjectFile.getAbsolutePath()),
						CommandStatus.CommandStatusID.InvalidFileError);
				
				_logger.error(new StringBuilder(String.valueOf(exception.getMessage())).append(" -- ").append(_cmdStatus.getMessage()).toString());
				
			}
			
		} else {
			
			// Covers missing paths and directories alike.
			_cmdStatus = new CommandStatus(new RuntimeException("Given sub-project is not a valid file"), 4,
					ResourceStringFormatter.formatResource(Messages.SyncProject_ERROR_Invalid_File, subProjectFile.getAbsolutePath()),
					CommandStatus.CommandStatusID.InvalidFileError);
			
			_logger.error(_cmdStatus.getMessage());
			
		}
		
		return isProjectOfType;
		
	}	

	/**
	 * Exact type match only; unlike isProjectOfType it ignores related types and never sets the
	 * command status.
	 */
	public boolean isOfType(final String subProject, final ToolType tooltype) {

		File subProjectFile = new File(subProject);

		if(subProjectFile.isFile()) {
			
			try {
				
				final DefaultHandler handler = new ProjectToolTypeParserHandler();
				
				final EngineeringProjectFileParser parser = new EngineeringProjectFileParser();
			
				final String projectToolTypeString = parser.parse(subProject, handler);
				
				final ToolType type = ToolType.get(projectToolTypeString);
				
				if(type == tooltype)
					return true;
				else
					return false;
				
			} 
			
			catch (IOException | SAXException | ParserConfigurationException exception) {
				
				_logger.error(new StringBuilder(String.valueOf(exception.getMessage())).append(" -- ").append(subProject).toString());
				return false;

			}
			
		}
		
		return false;
	}
	
	
}
