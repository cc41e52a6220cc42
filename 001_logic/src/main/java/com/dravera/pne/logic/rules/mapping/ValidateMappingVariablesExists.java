package com.dravera.pne.logic.rules.mapping;

import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.resource.internal.Messages;
import com.dravera.pne.logic.rules.IMappingValidator;
import com.dravera.pne.logic.rules.MappingManager;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectVariable;

import org.eclipse.osgi.util.NLS;

/**
 * This class ensures the validation of a mapping using common rules for
 * mapping. This class is responsible for checking non existing variables in
 * mapping.
 */

public class ValidateMappingVariablesExists implements IMappingValidator {

    /**
     * validates variable existence in mapping.
     */
    @SuppressWarnings("nls")
    @Override
    public CommandStatus validateMapping(Project project, ProjectVariable inputProjectVariable, ProjectVariable outputProjectVariable) {
        // Overwritten on both branches below, so this initial status is never returned.
        CommandStatus cmdStat = new CommandStatus(project, 4, Messages.Mapping_ERROR_Invalid_Mapping_Variable, CommandStatus.CommandStatusID.InvalidMapping);
        boolean isAutoSync = true;

        boolean isInputinWS = MappingManager.INSTANCE.isVariableInWorkspace(project, inputProjectVariable);
        boolean isOutputinWS = MappingManager.INSTANCE.isVariableInWorkspace(project, outputProjectVariable);

        // validate all variable mappings in workspace
        if (isInputinWS && isOutputinWS) {
            cmdStat = new CommandStatus(project, 0, "I/O mapping is valid.", CommandStatus.CommandStatusID.OK);
        } else {

            // some variable is not in workspace, collect the addresses of the missing variables
            String variableUserNamespace = "";
            String inputVariableAddress = ProjectUtils.getDisplayUserNamespace(inputProjectVariable);
            String outputVariableAddress = ProjectUtils.getDisplayUserNamespace(outputProjectVariable);

            if (!isInputinWS) {
                // input address is missing
                variableUserNamespace = inputVariableAddress;
            }
            if (!isOutputinWS) {
                // output address is missing, +"," if input variable already added in address string
                if (!variableUserNamespace.isEmpty()) {
                    variableUserNamespace += ", ";
                }
                variableUserNamespace += outputVariableAddress;
            }
            // at this point is it clear that at least one of the variables does not exist
            cmdStat = new CommandStatus(project, 4, NLS.bind(Messages.Mapping_ERROR_Invalid_Mapping_Variable, variableUserNamespace), CommandStatus.CommandStatusID.VariableMissing);
        }

        return cmdStat;
    }

}
