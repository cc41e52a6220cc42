/*
 * Checks that the input and output variables of a mapping have the same size, and returns an OK
 * status when they match or an error status naming unequal array sizes when they differ.
 */
package com.dravera.pne.logic.rules.mapping.basicrules;

import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.CommandStatus.CommandStatusID;
import com.dravera.pne.logic.resource.internal.Messages;
import com.dravera.pne.logic.rules.IMappingValidator;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectVariable;

import org.eclipse.core.runtime.IStatus;

/**
 * This rule checks if the sizes are equal. If not an error status is returned.
 *
 */
public class SameSizeArrays implements IMappingValidator
{
  /**
   * Message for the generic unknown-error status, which is built first and is always replaced
   * before returning.
   */
  private final String Generic_Mapping_ERROR = "Unknown error checking mapping rule validation for data types";


  @Override
  public CommandStatus validateMapping(Project project, ProjectVariable inputProjectVariable,
      ProjectVariable outputProjectVariable)
  {
    CommandStatus cmdStat = new CommandStatus(project, IStatus.ERROR, Generic_Mapping_ERROR, CommandStatusID.UnknownError);
    int inputVariableElementSize = inputProjectVariable.getVariable().getSize();
    int outputVariableElementSize = outputProjectVariable.getVariable().getSize();

    // Compares the sizes exactly, so for example sizes of 4 and 8 give the unequal-sizes error,
    // while 4 and 4 pass.
    if (inputVariableElementSize != outputVariableElementSize)
    {
      cmdStat = new CommandStatus(project, IStatus.ERROR,
          Messages.Mapping_ERROR_Mapping_Array_Variables_Sizes_Not_Equal, CommandStatusID.UnequalArraySizes);
    } else
    {
      // A successful check carries an empty message with the OK ID.
      cmdStat = new CommandStatus(project, IStatus.OK, "", CommandStatusID.OK);
    }

    return cmdStat;
  }
}
