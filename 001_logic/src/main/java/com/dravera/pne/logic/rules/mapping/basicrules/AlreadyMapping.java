package com.dravera.pne.logic.rules.mapping.basicrules;

import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.resource.internal.Messages;
import com.dravera.pne.logic.rules.IMappingValidator;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.model.pneproject.ProjectVariable;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to check if the mapping between the input/ouput project variable is
 * allready mapped. Only one to one mapping is allowed.
 * 
 *
 */
public class AlreadyMapping implements IMappingValidator {
	
	/**
	 * List used to store the already existing mapping while importing.
	 */
	List<String> _existingMappingList = new ArrayList<String>();

	/**
	 * The default constructor keeps an empty list, so validation always takes the scan over the
	 * project's own mappings.
	 */
	public AlreadyMapping() {
	}
	
	/**
	 * The caller's list is kept by reference, not copied; entries are input and output exec
	 * namespaces joined by "-".
	 */
	public AlreadyMapping(List<String> existingMappingList) {
		_existingMappingList = existingMappingList;
	}

	/**
	 * Validates whether the selected mapping is already mapped or not.
	 * 
	 * @param inputProjectVariable
	 *            The selected input project variable.
	 * @param outputProjectVariable
	 *            The selected output project variable.
	 * @return CommandStatus of status ERROR state, if the mapping is already
	 *         mapped.
	 */
	@Override
	public CommandStatus validateMapping(Project project, ProjectVariable inputProjectVariable,
			ProjectVariable outputProjectVariable) {

		// This default is always replaced below; every branch assigns a new status before
		// returning.
		CommandStatus cmdStat = new CommandStatus(project, 4, Messages.Mapping_ERROR_Invalid_Mapping_Variable,
				CommandStatus.CommandStatusID.InvalidMapping);
		// Get the already mapping variable from mapping list.
		List<ProjectMapping> mappingList = project.getProjectMappingList();

		// A project with no mappings passes at once, whatever the import list holds.
		if (mappingList.size() > 0) {
			//check if the existing mapping list is available while importing project variable/function block.
			if( _existingMappingList.size() > 0 ) {
				//append in input/ouput project variable
				String mappingID = inputProjectVariable.getExecNamespace() + "-" + outputProjectVariable.getExecNamespace();

				// While importing, a pair passes only if it is listed, e.g. input "A" and output
				// "B" pass when the list holds "A-B".
				if( _existingMappingList.contains(mappingID)) {
					cmdStat = new CommandStatus(project, 0, "I/O mapping is valid.", CommandStatus.CommandStatusID.OK);
				} else {
					cmdStat = new CommandStatus(project, 4, Messages.Mapping_ERROR_AlreadyMapped,
							CommandStatus.CommandStatusID.InvalidMapping);
				}
			} else {
				// The status reflects the last mapping examined unless an input match stops the
				// loop, so any mapping with the same input namespace ends in an error.
				for (ProjectMapping mapping : mappingList) {
					String mappingExecNamespace = mapping.getInputProjectVariable().getExecNamespace();
					String inputExecNamespace = inputProjectVariable.getExecNamespace();

					if (mappingExecNamespace.equals(inputExecNamespace)) {
						//If the input is already mapped break out returing error.
						cmdStat = new CommandStatus(project, 4, Messages.Mapping_ERROR_AlreadyMapped,
								CommandStatus.CommandStatusID.InvalidMapping);
						// Stopping here keeps later non-matching mappings from overwriting the
						// error with OK.
						break;
					} else {
						//keep going for the next mapping to validate.
						cmdStat = new CommandStatus(project, 0, "I/O mapping is valid.", CommandStatus.CommandStatusID.OK);
					}
				}
			}
		} else {
			cmdStat = new CommandStatus(project, 0, "I/O mapping is valid.", CommandStatus.CommandStatusID.OK);
		}
		return cmdStat;
	}
}
