// Stands in for EMF Workspace's org.eclipse.emf.workspace.AbstractEMFOperation, which no registry
// serves: runs doExecute directly, without a transaction and without recording changes for undo.
package org.eclipse.emf.workspace;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * Undoable operation that changes the model of an editing domain; subclasses implement
 * {@link #doExecute(IProgressMonitor, IAdaptable)}.
 */
public abstract class AbstractEMFOperation extends AbstractOperation {
	private final TransactionalEditingDomain _domain;

	/**
	 * @param domain the editing domain the operation changes
	 * @param label the operation's label
	 */
	protected AbstractEMFOperation(TransactionalEditingDomain domain, String label) {
		super(label);
		_domain = domain;
	}

	/**
	 * @return the editing domain the operation changes
	 */
	public TransactionalEditingDomain getEditingDomain() {
		return _domain;
	}

	/**
	 * Does the model changes.
	 * @param monitor progress monitor, may be null
	 * @param info adaptable given by the caller, may be null
	 * @return the status of the changes
	 * @throws ExecutionException if the changes fail
	 */
	protected abstract IStatus doExecute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException;

	/**
	 * Runs {@link #doExecute(IProgressMonitor, IAdaptable)} and returns its status.
	 */
	@Override
	public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		return doExecute(monitor, info);
	}

	/**
	 * No changes are recorded, so the operation cannot be undone.
	 */
	@Override
	public boolean canUndo() {
		// Always false in this stub. The real class can undo the changes its transaction recorded.
		return false;
	}

	/**
	 * No changes are recorded, so the operation cannot be redone.
	 */
	@Override
	public boolean canRedo() {
		return false;
	}

	/**
	 * Not supported: returns a cancel status.
	 */
	@Override
	public IStatus undo(IProgressMonitor monitor, IAdaptable info) {
		return Status.CANCEL_STATUS;
	}

	/**
	 * Not supported: returns a cancel status.
	 */
	@Override
	public IStatus redo(IProgressMonitor monitor, IAdaptable info) {
		return Status.CANCEL_STATUS;
	}
}
