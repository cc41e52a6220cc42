package com.dravera.pne.logic.rules.mapping;

import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.rules.IMappingValidator;
import com.dravera.pne.logic.rules.mapping.basicrules.BothSafetyEYEToolType;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectVariable;

/**
 * This class ensures the validation of a mapping using common rules for
 * mapping. This class is responsible for checking the tool types of the
 * sub projects.
 */

public class ValidateSubProjectToolType implements IMappingValidator {

    private final String Generic_Mapping_ERROR = "Unknown error checking mapping rule validation for data types";

    /**
     * Verifies whether a variable mapping is allowed. This method is able to
     * distinguish project, its mapping and the variable to be mapped in order
     * to decide whether the mapping is allow.
     *
     * Checks the following:
     * 1. The SafetyEYE tool type rule for both variables
     */
    @SuppressWarnings("nls")
    @Override
    public CommandStatus validateMapping(Project project, ProjectVariable inputProjectVariable, ProjectVariable outputProjectVariable) {
        // Overwritten by the SafetyEYE rule result right below, so this initial status is never
        // returned.
        CommandStatus cmdStat = new CommandStatus(project, 4, Generic_Mapping_ERROR, CommandStatus.CommandStatusID.InvalidMapping);

        BothSafetyEYEToolType bothSafetyEyeToolType = new BothSafetyEYEToolType();
        cmdStat = bothSafetyEyeToolType.validateMapping(project, inputProjectVariable, outputProjectVariable);

        // A successful result is replaced by a fresh OK status with an empty message; any failure
        // from the rule is returned unchanged.
        if (cmdStat.isOK()) {
            cmdStat = new CommandStatus(project, 0, "", CommandStatus.CommandStatusID.OK);
        }

        return cmdStat;
    }

}
