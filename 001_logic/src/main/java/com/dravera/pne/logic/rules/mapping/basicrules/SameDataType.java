package com.dravera.pne.logic.rules.mapping.basicrules;

import com.dravera.common.engtoolexport.common.DataType;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.rules.IMappingValidator;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectVariable;

/**
 * This class is used to validate whether both selected input and output
 * variables are of same data type or not. They may be of intermediate data
 * types.
 */
public class SameDataType implements IMappingValidator {

	/**
	 * Generic error message for mapping error.
	 */
	private final String Generic_Mapping_ERROR = "Unknown error checking mapping rule validation for data types"; //$NON-NLS-1$

	/**
	 * The function to validate the mapping.
	 */
	@Override
	public CommandStatus validateMapping(Project project, ProjectVariable inputProjectVariable,
			ProjectVariable outputProjectVariable) {
		// Kept when either variable is null; a type mismatch gives the same message and ID.
		CommandStatus cmdStat = new CommandStatus(project, 4, Generic_Mapping_ERROR,
				CommandStatus.CommandStatusID.UnknownError);

		Variable inputVariable = inputProjectVariable.getVariable();
		Variable outputVariable = outputProjectVariable.getVariable();

		if (inputVariable != null && outputVariable != null) {
			DataType inputDataType = inputVariable.getDataType();
			DataType outputDataType = outputVariable.getDataType();

			// Types match after reducing both sides to a basic type, e.g. SAFEINT to INT passes,
			// while INT to DINT fails.
			if (datatypeMatch(inputDataType, outputDataType)) {
				cmdStat = new CommandStatus(project, 0, "", CommandStatus.CommandStatusID.OK);
			} else {
				// A mismatch reuses the generic unknown error text and ID, not a dedicated data
				// type message.
				cmdStat = new CommandStatus(project, 4, Generic_Mapping_ERROR,
						CommandStatus.CommandStatusID.UnknownError);
			}
		}
		return cmdStat;
	}

	/**
	 * Helper function to compare two DatTypes
	 * 
	 * @param dataType1
	 *            First data type
	 * @param dataType2
	 *            And the second data type.
	 * @return TRUE if they match, otherwise FALSE.
	 */
	private boolean datatypeMatch(DataType dataType1, DataType dataType2) {
		// Both sides are reduced the same way, so the comparison is symmetric.
		DataType basicDataType1 = getBasicDatatype(dataType1);
		DataType basicDataType2 = getBasicDatatype(dataType2);
		if (basicDataType1 == basicDataType2) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Helper function which get the basic element data type, which is the same for common and safety related data types.
	 * @param dataType given data type
	 * @return the basic data type.
	 */
	private DataType getBasicDatatype(DataType dataType) {
		DataType relatedType = dataType;
		// A null data type throws here, since switching on a null enum raises a
		// NullPointerException.
		switch (dataType) {
		case SAFEBOOL:
			relatedType = DataType.BOOL;
			break;
		case SAFEBYTE:
			relatedType = DataType.BYTE;
			break;
		case SAFEWORD:
			relatedType = DataType.WORD;
			break;
		case SAFEINT:
			relatedType = DataType.INT;
			break;
		case SAFEDWORD:
			relatedType = DataType.DWORD;
			break;
		case SAFESINT:
			relatedType = DataType.SINT;
			break;
		case SAFEDINT:
			relatedType = DataType.DINT;
			break;
		case SAFEUSINT:
			relatedType = DataType.USINT;
			break;
		case SAFEUINT:
			relatedType = DataType.UINT;
			break;
		case SAFEUDINT:
			relatedType = DataType.UDINT;
			break;
		// The long time names collapse to their short forms, so TIME_OF_DAY matches TOD and
		// DATE_AND_TIME matches DT.
		case TIME_OF_DAY:
			relatedType = DataType.TOD;
			break;
		case DATE_AND_TIME:
			relatedType = DataType.DT;
			break;
		case SAFELINT:
			relatedType = DataType.LINT;
			break;
		case SAFEULINT:
			relatedType = DataType.ULINT;
			break;
		case SAFELWORD:
			relatedType = DataType.LWORD;
			break;
		// Types with no listed counterpart compare as they are.
		default:
			relatedType = dataType;
			break;
		}
		return relatedType;
	}

}
