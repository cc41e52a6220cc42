package com.dravera.pne.logic.rules.mapping.basicrules;

import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.resource.internal.Messages;
import com.dravera.pne.logic.rules.IMappingValidator;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.model.pneproject.ProjectVariable;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Class to check if the mapping between the input/output project variable is
 * already mapped. Only one to one mapping is allowed.
 * 
 * 
 */
public class DuplicateMapping implements IMappingValidator {

	/**
	 * Stored but never read by this validator; the constructors only keep it.
	 */
	List<String> _existingMappingList = new ArrayList<String>();

	/**
	 * Without an argument the list stays empty.
	 */
	public DuplicateMapping() {
	}

	/**
	 * Kept by reference, not copied.
	 */
	public DuplicateMapping(List<String> existingMappingList) {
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

		// Replaced in every path unless the mapping list is non-empty and the loop changes
		// nothing; with at least one mapping every iteration assigns, so this default never
		// survives.
		CommandStatus cmdStat = new CommandStatus(project, 4, Messages.Mapping_ERROR_Invalid_Mapping_Variable,
				CommandStatus.CommandStatusID.InvalidMapping);
		// Get the already mapping variable from mapping list.
		List<ProjectMapping> mappingList = project.getProjectMappingList();

		// No existing mappings means no duplicate is possible.
		if (mappingList.size() > 0) {

			// The result is decided by the last mapping visited unless a namespace duplicate
			// breaks out; the identical pair itself sets OK and the loop continues.
			for (ProjectMapping mapping : mappingList) {
				// Check if already there with output mapping or not
				if (inputProjectVariable == mapping.getInputProjectVariable()
						&& outputProjectVariable == mapping.getOutputProjectVariable()) {
					// There is already mapping created
					cmdStat = new CommandStatus(project, 0, "I/O mapping is valid.", CommandStatus.CommandStatusID.OK);
				} else {

					// A pair with the same objects was handled above; this branch compares by exec
					// namespace to find an equal pair held by other objects.
					String mappingExecNamespace = mapping.getInputProjectVariable().getExecNamespace();
					String inputExecNamespace = inputProjectVariable.getExecNamespace();

					if (mappingExecNamespace.equals(inputExecNamespace)) {

						String outputMappingExecNamespace = mapping.getOutputProjectVariable().getExecNamespace();
						String outputExecNamespace = outputProjectVariable.getExecNamespace();
						// Same input with any output is already mapped; both cases return an error.
						if (outputMappingExecNamespace.equals(outputExecNamespace)) {
							// If the input is already mapped break out
							// returning error.
							cmdStat = new CommandStatus(project, 4, ResourceStringFormatter
									.formatResource(Messages.Mapping_ERROR_AlreadyMapped, ProjectUtils.getDisplayUserNamespace(inputProjectVariable)),
									CommandStatus.CommandStatusID.InvalidMapping);
							// Stopping keeps later mappings from turning the error back into OK.
							break;
						} else {
							cmdStat = new CommandStatus(project, 4, ResourceStringFormatter
									.formatResource(Messages.Mapping_ERROR_AlreadyMapped, ProjectUtils.getDisplayUserNamespace(inputProjectVariable)),
									CommandStatus.CommandStatusID.InvalidMapping);
							break;
						}
					} else {
						// keep going for the next mapping to validate.
						cmdStat = new CommandStatus(project, 0, "I/O mapping is valid.", CommandStatus.CommandStatusID.OK);
					}
				}
			}
		} else {
			// An empty project always accepts the mapping.
			cmdStat = new CommandStatus(project, 0, "I/O mapping is valid.", CommandStatus.CommandStatusID.OK);
		}
		return cmdStat;
	}

}
