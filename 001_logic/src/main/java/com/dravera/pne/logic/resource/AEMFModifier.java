package com.dravera.pne.logic.resource;

import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.commands.operations.ObjectUndoContext;
import org.eclipse.core.commands.operations.OperationHistoryFactory;

/**
 * Abstract class representing the modifier of an EMF model. The class provides
 * a basic implementation of the {@link IEMFModifier} interface. The class needs
 * interact with a undoable and redoable operation stack, so it asks the operation history and
 * the undo/redo context for the model. Subclasses have to create the model
 * modifier. All undo/redo stuff is handled transparently. Client has to only implement
 * the logic of the model modification, so that it is free of undo/redo concerns.
 */
public abstract class AEMFModifier implements IEMFModifier {

	/**
	 * Each modifier starts with its own undo context bound to itself, until setUndoContext
	 * replaces it.
	 */
	private IUndoContext _undoContext = new ObjectUndoContext(this);

	private IOperationHistory _operationHistory = null;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IUndoContext getUndoContext() {
		return this._undoContext;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IOperationHistory getOperationHistory() {
		// The global operation history is fetched lazily. A history given through the setter takes
		// precedence. Setting null makes the next call fall back to the global one again.
		if (this._operationHistory == null)
			this._operationHistory = OperationHistoryFactory.getOperationHistory();
		return this._operationHistory;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setUndoContext(final IUndoContext undoContext) {
		this._undoContext = undoContext;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setOperationHistory(final IOperationHistory operationHistory) {
		this._operationHistory = operationHistory;
	}

}
