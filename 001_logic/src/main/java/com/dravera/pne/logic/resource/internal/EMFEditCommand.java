package com.dravera.pne.logic.resource.internal;

import com.dravera.pne.logic.resource.IEMFModifier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.command.AbstractCommand;

/***
 *         This class is responsible for executing modifications so the model's
 *         Emf Resource can be notified that changes will eventually be made to
 *         that resource that should be stored in order to Support Undo
 *         operations.
 * 
 */
public class EMFEditCommand extends AbstractCommand
{
  private IEMFModifier _modifier;
  private Logger       _logger = LogManager.getLogger(EMFEditCommand.class);

  /***
   * Creates a command that executes the given modifier.
   */
  public EMFEditCommand(IEMFModifier modifier)
  {
    _modifier = modifier;
  }

  @Override
  public boolean canUndo()
  {
    return true;

  }

  @Override
  public void execute()
  {
    // The status starts as an error so the exception path has a message to throw, since modify()
    // never assigned it there.
    IStatus modifyStatus = new Status(Status.ERROR, "com.dravera.pne.logic", "Unknown error with EMF Modifier, " + _modifier.getClass().getCanonicalName());
    try
    {
      modifyStatus = _modifier.modify();
    }
    catch (ExecutionException e)
    {
      _logger.error(e.getMessage(), e);
      // Wraps the checked exception because AbstractCommand.execute cannot declare it; the cause
      // is only logged, not chained.
      throw new RuntimeException(modifyStatus.getMessage());
    }

    // A non-OK status from modify() is turned into an unchecked exception, so callers see failure
    // the same way as a thrown ExecutionException.
    if (!modifyStatus.isOK())
    {
      _logger.error(modifyStatus.getMessage());
      throw new RuntimeException(modifyStatus.getMessage());
    }

  }

  @Override
  public void redo()
  {
  }

  /**
   * Executable only when the modifier has both a target object and an undo context; either one
   * null disables the command.
   */
  @Override
  public boolean canExecute()
  {
    boolean hasModifiableObject = (_modifier.getModifiableObject() != null);
    boolean hasUndoContect = (_modifier.getUndoContext() != null);

    if (hasModifiableObject && hasUndoContect)
    {
      return true;
    }
    return false;
  }

}
