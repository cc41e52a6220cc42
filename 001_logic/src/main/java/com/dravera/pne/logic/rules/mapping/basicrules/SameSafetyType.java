package com.dravera.pne.logic.rules.mapping.basicrules;

import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.resource.internal.Messages;
import com.dravera.pne.logic.rules.IMappingValidator;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectVariable;

/**
 * Class to check if the selected input and output variables are of same safety
 * classification or not.<br>
 * Basically we can map the variables from same classification.<br>
 * i.e<br>
 * FS-FS = allowed<br>
 * FS-ST = not allowed<br>
 * ST-FS = not allowed<br>
 * ST-ST = allowed<br>
 *
 */
public class SameSafetyType implements IMappingValidator {

	/**
	 * Message string for internal mapping error.
	 */
	private final String Mapping_ERROR_Mapping_SafetyType_Error = "Unknown error checking mapping rule for safety type matching"; //$NON-NLS-1$

	/**
	 * Validates mapping between input and output variable regarding safety type matching.
	 */
	@Override
	public CommandStatus validateMapping(Project project, ProjectVariable inputProjectVariable,
			ProjectVariable outputProjectVariable) {
		// Returned only when either variable is null.
		CommandStatus cmdStat = new CommandStatus(project, 4, Mapping_ERROR_Mapping_SafetyType_Error,
				CommandStatus.CommandStatusID.UnknownError);

		Variable inputVar = inputProjectVariable.getVariable();
		Variable outputVar = outputProjectVariable.getVariable();

		if (inputVar != null && outputVar != null) {

			// Any two equal safety types pass, so the FS and ST pairs in the class comment are not
			// the only values accepted.
			if (outputVar.getSafetyType() == inputVar.getSafetyType()) {
				// FS-FS or ST-ST
				cmdStat = new CommandStatus(project, 0, "I/O mapping is valid.", CommandStatus.CommandStatusID.OK);
			} else {
				// FS-ST or ST-FS
				String errorMessage = Messages.Mapping_ERROR_Invalid_Mapping_SafetyType;
				// A mismatch in either direction gives the same error.
				cmdStat = new CommandStatus(project, 4, errorMessage, CommandStatus.CommandStatusID.SaftTypeToStandardMapping);
			}
		}
		return cmdStat;
	}
}
