package com.dravera.pne.logic.rules.mapping.basicrules;

import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.CommandStatus.CommandStatusID;
import com.dravera.pne.logic.resolver.MappingLinkResolver;
import com.dravera.pne.logic.resource.internal.Messages;
import com.dravera.pne.logic.rules.IMappingValidator;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectVariable;

import org.eclipse.core.runtime.IStatus;

/**
 * This rule checks if variables of the same subproject are mapped against each other.
 * PAS motion mapping can be done inside the subproject as long as different devices are used.
 */
public class SameSubProject implements IMappingValidator
{
  /**
   * This method checks if the mapping is valid
   * @param project the actual project
   * @param inputProjectVariable the input variable
   * @param outputProjectVariable the output variable
   * @return status object stating if the mapping is valid or not
   */
  @Override
  public CommandStatus validateMapping(Project project, ProjectVariable inputProjectVariable, ProjectVariable outputProjectVariable)
  {
    // The mapping is valid unless both variables carry a project name, the names match and an
    // export resolves for the input.
    CommandStatus cmdStat = new CommandStatus(project, IStatus.OK, "", CommandStatusID.OK);
    String inputSubProject = inputProjectVariable.getProjectName();
    String outputSubProject = outputProjectVariable.getProjectName();

    if ((inputSubProject != null) && (outputSubProject != null))
    {
      // Project names are compared case-sensitively, unlike the device names below.
      if ((outputSubProject.equals(inputSubProject)) && (MappingLinkResolver.INSTANCE.getEngToolExport(project, inputProjectVariable) != null))
      {
        // The export is resolved a second time here; the null check above is what keeps this chain
        // from failing on a missing export.
        ToolType toolType = MappingLinkResolver.INSTANCE.getEngToolExport(project, inputProjectVariable).getFileSource().getToolType();
        // PAS motion can be mapped inside the sub project as long as not the same device is used.
        if (toolType.equals(ToolType.PASMOTION))
        {
          String inputDevice = inputProjectVariable.getDeviceName();
          String outputDevice = outputProjectVariable.getDeviceName();
          // Device names are compared ignoring case, so "Dev1" and "DEV1" count as the same device
          // and are rejected.
          if (inputDevice.equalsIgnoreCase(outputDevice))
          {
            cmdStat = new CommandStatus(project, IStatus.ERROR, Messages.Mapping_ERROR_Mapping_To_Same_PASmotionDevice, CommandStatusID.InvalidMapping);
          }
        } else
        {
          // Every other tool type rejects any mapping inside the same subproject, regardless of
          // the devices used.
          cmdStat = new CommandStatus(project, IStatus.ERROR, Messages.Mapping_ERROR_Mapping_To_Same_Subproject, CommandStatusID.InvalidMapping);
        }
      }
    }

    return cmdStat;
  }
}
