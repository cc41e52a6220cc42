/*
 * Accepts a mapping only when the data types form one of the alias pairs TIME_OF_DAY/TOD or
 * DATE_AND_TIME/DT, in either order, and rejects every other combination with an InvalidMapping
 * status of severity 4. When either ProjectVariable has no underlying Variable, the generic error
 * set at the start is returned unchanged.
 */
package com.dravera.pne.logic.rules.mapping.basicrules;

import com.dravera.common.engtoolexport.common.DataType;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.resource.internal.Messages;
import com.dravera.pne.logic.rules.IMappingValidator;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectVariable;

/**
 * Class to check if the data type of input and output variable are
 * interchangeable or not.
 *
 */
public class InterchangableDataType implements IMappingValidator {

	/**
	 * Generic error message for mapping error.
	 */
	private final String Generic_Mapping_ERROR = "Unknown error checking mapping rule validation data types are interchangeable"; //$NON-NLS-1$

	@Override
	public CommandStatus validateMapping(Project project, ProjectVariable inputProjectVariable, ProjectVariable outputProjectVariable) {
		CommandStatus cmdStat = new CommandStatus(project, 4, Generic_Mapping_ERROR,
				CommandStatus.CommandStatusID.InvalidMapping);

		Variable inputVariable = inputProjectVariable.getVariable();
		Variable outputVariable = outputProjectVariable.getVariable();

		if (inputVariable != null && outputVariable != null) {
			DataType inputDataType = inputVariable.getDataType();
			DataType outputDataType = outputVariable.getDataType();

			// Each alias pair is tested in both directions; for example, output TOD with input
			// TIME_OF_DAY matches the second clause, while two identical types such as TOD and TOD
			// match none and fail.
			if ((outputDataType == DataType.TIME_OF_DAY && inputDataType == DataType.TOD) ||
					(outputDataType == DataType.TOD && inputDataType == DataType.TIME_OF_DAY) ||
					(outputDataType == DataType.DATE_AND_TIME && inputDataType == DataType.DT) ||
					(outputDataType == DataType.DT && inputDataType == DataType.DATE_AND_TIME)) {

				// Success carries an empty message here.
				cmdStat = new CommandStatus(project, 0, "", CommandStatus.CommandStatusID.OK);
			} else {
				cmdStat = new CommandStatus(project, 4, Messages.Mapping_ERROR_Invalid_Mapping_DataType,
						CommandStatus.CommandStatusID.InvalidMapping);
			}
		}
		return cmdStat;
	}
}
