/*
 * Compares the data direction of the two underlying variables and rejects pairs that share a
 * direction, giving input-to-input and output-to-output their own InvalidMapping messages at
 * severity 4. Every other pairing of directions is reported as OK with severity 0.
 */
package com.dravera.pne.logic.rules.mapping.basicrules;

import com.dravera.common.engtoolexport.common.DataDirection;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.resource.internal.Messages;
import com.dravera.pne.logic.rules.IMappingValidator;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectVariable;

/**
 * This class checks for the input/output mapping direction. Mapping does not
 * allow to map input&input or output&output.
 * 
 * 
 */
public class CheckMappingVariableDirection implements IMappingValidator {

	/**
	 * Validates the mapping between input, output.
	 */
	@Override
	public CommandStatus validateMapping(Project project, ProjectVariable inputProjectVariable,
			ProjectVariable outputProjectVariable) {
		CommandStatus cmdStat;
		// Each branch below replaces this status, so the caller always receives one of the three
		// results built there.
		cmdStat = new CommandStatus(project, 4, Messages.Mapping_ERROR_Invalid_Mapping_Variable,
				CommandStatus.CommandStatusID.InvalidMapping);

		Variable inputVariable = inputProjectVariable.getVariable();
		Variable outputVariable = outputProjectVariable.getVariable();

		// Direction is read from each Variable, not implied by the parameter names; for example,
		// two variables whose direction is INPUT end here even if one was passed as the output.
		if (outputVariable.getDataDirection() == DataDirection.INPUT && inputVariable.getDataDirection() == DataDirection.INPUT) {
			cmdStat = new CommandStatus(project, 4, Messages.Mapping_ERROR_MappingInputToInput,
					CommandStatus.CommandStatusID.InvalidMapping);
		} else if (outputVariable.getDataDirection() == DataDirection.OUTPUT && inputVariable.getDataDirection() == DataDirection.OUTPUT) {
			cmdStat = new CommandStatus(project, 4, Messages.Mapping_ERROR_MappingOutputToOutput,
					CommandStatus.CommandStatusID.InvalidMapping);
		} else {
			cmdStat = new CommandStatus(project, 0, "I/O mapping is valid.", CommandStatus.CommandStatusID.OK);
		}
		return cmdStat;
	}

}
