package com.dravera.pne.logic.rules.mapping;

import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.rules.IMappingValidator;
import com.dravera.pne.logic.rules.mapping.basicrules.InterchangableDataType;
import com.dravera.pne.logic.rules.mapping.basicrules.SameDataType;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectVariable;

/**
 * This class ensures the validation of a mapping using common rules for
 * mapping. This class is responsible for checking data types.
 */

public class ValidateMappingDataType implements IMappingValidator {

    private final String Generic_Mapping_ERROR = "Unknown error checking mapping rule validation for data types";

    /**
     * Verifies whether a variable mapping is allowed. This method is able to
     * distinguish project, its mapping and the variable to be mapped in order
     * to decide whether the mapping is allow.
     *
     * Checks the following:
     *  - Data types are the same
     *  - Otherwise, data types are interchangeable
     */
    @SuppressWarnings("nls")
    @Override
    public CommandStatus validateMapping(Project project, ProjectVariable inputProjectVariable, ProjectVariable outputProjectVariable) {
        // Never returned as is: both branches below overwrite it.
        CommandStatus cmdStat = new CommandStatus(project, 4, Generic_Mapping_ERROR, CommandStatus.CommandStatusID.InvalidMapping);
        CommandStatus cmdStat1 = null;

        // Validate using SameDataType mapping validator
        SameDataType sameDataType = new SameDataType();
        CommandStatus sameDataTypeResult = sameDataType.validateMapping(project, inputProjectVariable, outputProjectVariable);

        // Same data type wins first; the interchangeable rule is only consulted when it fails, and
        // its result is returned unchanged, success or error.
        if (sameDataTypeResult.isOK()) {
            cmdStat = new CommandStatus(project, 0, "", CommandStatus.CommandStatusID.OK);
        } else {
            // Validate using InterchangableDataType mapping validator
            InterchangableDataType interchangableDataType = new InterchangableDataType();
            cmdStat1 = interchangableDataType.validateMapping(project, inputProjectVariable, outputProjectVariable);

            cmdStat = cmdStat1;
        }

        return cmdStat;
    }

}
