package com.dravera.pne.logic.rules.mapping.basicrules;

import com.dravera.common.engtoolexport.common.SafetyType;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.resource.internal.Messages;
import com.dravera.pne.logic.rules.IMappingValidator;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectVariable;

/**
 * Class to check if the FS variable is mapped to ST input variable. If this is
 * the case a warning is generated to the p&p engineer. The variable names will
 * be shown.
 *
 */
public class FSOutputToSTInputMapping implements IMappingValidator {

	/**
	 * Message string for internal mapping error.
	 */
	private final String Mapping_ERROR_Mapping_SafetyType_Error = "Unknown error checking mapping rule for FS output to ST input variables"; //$NON-NLS-1$

	/**
	 * Validates FS output variable to ST input variables. Provides warnings if
	 * this rule is broken.
	 */
	@Override
	public CommandStatus validateMapping(Project project, ProjectVariable inputProjectVariable,
			ProjectVariable outputProjectVariable) {
		// Returned only when either variable is null.
		CommandStatus cmdStat = new CommandStatus(project, 4, Mapping_ERROR_Mapping_SafetyType_Error,
				CommandStatus.CommandStatusID.InvalidMapping);

		Variable inputVar = inputProjectVariable.getVariable();
		Variable outputVar = outputProjectVariable.getVariable();

		if (inputVar != null && outputVar != null) {
			// Only FS output to ST input is flagged; ST to FS and equal safety types pass here.
			boolean isInputST = inputVar.getSafetyType() == SafetyType.ST;
			boolean isOutputFS = outputVar.getSafetyType() == SafetyType.FS;

			if (isInputST && isOutputFS) {
				// Generate warning
				String inputVariableAddress = ProjectUtils.getDisplayUserNamespace(inputProjectVariable);
				String outputVariableAddress = ProjectUtils.getDisplayUserNamespace(outputProjectVariable);
				// The output address comes first and the input address second, matching the order
				// the message expects.
				String warningMessage = ResourceStringFormatter.formatResource(Messages.Mapping_WARNING_MappingFSVariable_to_STVariable,
						outputVariableAddress, inputVariableAddress);
				// Severity 2 is used for this warning; the other rules use 4 for errors and 0 for
				// OK.
				cmdStat = new CommandStatus(project, 2, warningMessage,
						CommandStatus.CommandStatusID.SaftTypeToStandardMapping);
			} else {
				cmdStat = new CommandStatus(project, 0, "I/O mapping is valid.", CommandStatus.CommandStatusID.OK);

			}
		}
		return cmdStat;
	}
}
