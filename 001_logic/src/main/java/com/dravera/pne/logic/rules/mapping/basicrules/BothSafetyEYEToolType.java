package com.dravera.pne.logic.rules.mapping.basicrules;

import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.resolver.MappingLinkResolver;
import com.dravera.pne.logic.resource.internal.Messages;
import com.dravera.pne.logic.rules.IMappingValidator;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectVariable;

/**
 * Validator to check, if both mapping partner are SafetyEYE Tool type.
 * 
 *
 */
public class BothSafetyEYEToolType implements IMappingValidator {

	/**
	 * Generic error message for mapping error.
	 */
	private final String Generic_Mapping_ERROR = "Unknown error checking mapping rule validation for data types"; //$NON-NLS-1$

	/**
	 * Fails only when both sides come from SafetyEYE exports; any other pairing, including unknown
	 * tool types, passes.
	 */
	@Override
	public CommandStatus validateMapping(Project project, ProjectVariable inputProjectVariable, ProjectVariable outputProjectVariable) {
		// Kept only when either variable is null, so a missing variable yields the generic unknown
		// error.
		CommandStatus cmdStat = new CommandStatus(project, 4, Generic_Mapping_ERROR,
				CommandStatus.CommandStatusID.UnknownError);
		// A tool type stays null when no export is resolved for that variable, and null never
		// equals SAFETY_EYE, so that side counts as non-SafetyEYE.
		ToolType inputToolType = null;
		ToolType outputToolType = null;

		Variable inputVariable = inputProjectVariable.getVariable();
		Variable outputVariable = outputProjectVariable.getVariable();

		if (inputVariable != null && outputVariable != null) {
			// The export is resolved twice, once for the null check and once for the read.
			if (MappingLinkResolver.INSTANCE.getEngToolExport(project, inputProjectVariable) != null) {
				inputToolType = MappingLinkResolver.INSTANCE.getEngToolExport(project, inputProjectVariable).getFileSource().getToolType();
			}

			if (MappingLinkResolver.INSTANCE.getEngToolExport(project, outputProjectVariable) != null) {
				outputToolType = MappingLinkResolver.INSTANCE.getEngToolExport(project, outputProjectVariable).getFileSource().getToolType();
			}

			if (toolTypeSafetyEYEUnique(inputToolType, outputToolType)) {
				cmdStat = new CommandStatus(project, 0, "", CommandStatus.CommandStatusID.OK);
			} else {
				cmdStat = new CommandStatus(project, 4, Messages.Mapping_ERROR_Mapping_SafetyEYE_Output_To_SafetyEYE_Input,
						CommandStatus.CommandStatusID.UnknownError);
			}
		}
		return cmdStat;
	}

	/**
	 * Checks if both mapping variables are files from SafetyEYE software. In
	 * this case the mapping rule is broken and FALSE is returned.
	 * 
	 * @param inputToolType
	 *            Used tool for the input variable.
	 * @param outputToolType
	 *            Used tool for the output variable.
	 * @return TRUE if no SafetyEYE safety variable is used, otherwise FALSE.
	 */
	private boolean toolTypeSafetyEYEUnique(ToolType inputToolType, ToolType outputToolType) {
		// True unless both sides are SafetyEYE; one SafetyEYE side alone still passes.
		boolean isToolTypeSafetyEYEUniqueInBoth = true;

		if (inputToolType == ToolType.SAFETY_EYE && outputToolType == ToolType.SAFETY_EYE) {
			isToolTypeSafetyEYEUniqueInBoth = false;
		}
		return isToolTypeSafetyEYEUniqueInBoth;
	}
}
