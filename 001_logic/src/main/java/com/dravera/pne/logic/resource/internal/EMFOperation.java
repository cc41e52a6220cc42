package com.dravera.pne.logic.resource.internal;

import com.dravera.pne.logic.resource.IEMFModifier;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.workspace.AbstractEMFOperation;

/**
 * Operation that runs an IEMFModifier inside the editing domain's transaction, so its changes are
 * recorded for undo and redo.
 */
public class EMFOperation extends AbstractEMFOperation
{
  private IEMFModifier _modifier;

  /**
   * @param ted
   *          the editing domain in whose undo/redo context the operation is to be executed
   * @param label
   * @param modifier
   *          containing Emf modifications.
   */
  public EMFOperation(TransactionalEditingDomain ted, String label, IEMFModifier modifier)
  {
    super(ted, label);
    _modifier = modifier;
  }

  @Override
  protected IStatus doExecute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException
  {
    // The modifier's status is returned unchanged, and an ExecutionException it throws propagates
    // to the operation history.
    return _modifier.modify();
  }
}
