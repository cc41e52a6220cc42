package com.dravera.pne.logic.rules.mapping;

import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.rules.IMappingValidator;
import com.dravera.pne.logic.rules.mapping.basicrules.FSOutputToSTInputMapping;
import com.dravera.pne.logic.rules.mapping.basicrules.SameSafetyType;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectVariable;

/**
 * This class ensures the validation of a mapping using common rules for
 * mapping. This class is responsible for checking Safety types
 */

public class ValidateMappingSafetyType implements IMappingValidator {

    private final String Generic_Mapping_ERROR = "Unknown error checking mapping rule validation for safety types";

    /**
     * Verifies whether a project variable mapping is allowed. This method is able to
     * distinguish project, its mapping and the variable to be mapped in order
     * to decide whether the mapping is allow.
     *
     * Checks the following:
     * 1. If the safety types of Input and Output are the same, the mapping is valid.
     * 2. Otherwise the FS-Output to ST-Input rule is checked; a result with
     *      severity 2 replaces the result of the first check.
     */
    @SuppressWarnings("nls")
    @Override
    public CommandStatus validateMapping(Project project, ProjectVariable inputProjectVariable, ProjectVariable outputProjectVariable) {
        // Stays the UnknownError result only when either project variable has no Variable.
        CommandStatus cmdStat = new CommandStatus(project, 4, Generic_Mapping_ERROR, CommandStatus.CommandStatusID.UnknownError);

        // get variable by project variable
        Variable inputVariable = inputProjectVariable.getVariable();
        Variable outputVariable = outputProjectVariable.getVariable();

        if ((inputVariable != null) && (outputVariable != null)) {

            // Validate using SameSafetyType
            SameSafetyType sameSafetyType = new SameSafetyType();
            cmdStat = sameSafetyType.validateMapping(project, inputProjectVariable, outputProjectVariable);

            // A successful same-type result is replaced by a fresh OK status with an empty
            // message.
            if (cmdStat.isOK()) {
                cmdStat = new CommandStatus(project, 0, "", CommandStatus.CommandStatusID.OK);
            } else {
                // Validate using FSOutputToSTInputMapping
                FSOutputToSTInputMapping fsToST = new FSOutputToSTInputMapping();
                CommandStatus fsToSTResult = fsToST.validateMapping(project, inputProjectVariable, outputProjectVariable);
                // Only a severity-2 result from the FS-Output to ST-Input rule replaces the
                // same-type error; any other severity keeps the SameSafetyType result, so the
                // mapping stays rejected.
                switch (fsToSTResult.getSeverity()) {
                    case 2:
                        cmdStat = fsToSTResult;
                        break;

                    default:
                        break;
                }
            }
        }

        return cmdStat;
    }

}
