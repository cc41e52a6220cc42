package com.dravera.pne.logic.resource;

import com.dravera.pne.model.pneproject.Project;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.runtime.IStatus;

/**
 * <p>Interface which class needs to implemented if it changes the model of 
 * model object. All changes of a EMF model must be implemented in such an 
 * instance.</p>
 * 
 * <p>The method {@link #modify()} has to find out by itself which objects
 * cannot be modified directly but only by using a command as they are
 * also edited by the GUI itself. 
 * The modifier shall be used to add undo/redo support to the system.</p>
 */
public interface IEMFModifier {

	/**
	 * Modifies the EMF model. 
	 * 
	 * @return The result of the action.
	 */
	IStatus modify() throws ExecutionException;

	/**
	 * Gets the description for this operation.
	 *
	 * @return the description; may be <code>null</code>
	 */
	String getDescriptionForUndoableStack();

	/**
	 * Returns the object which is modified by this modifier 
	 * it is needed for creating EMF transactions.
	 * 
	 * @return Object which is modifiable. The modifiable object shall be a PNE project object.
	 */
	Project getModifiableObject();
	
	/**
	 * Returns the undo context of the emf modifier 
	 * 
	 * @return The undo context.
	 */
	IUndoContext getUndoContext();
	
	/**
	 * Returns the operation history. It should be set if an operation will be added to the undo stack of the emf modifier 
	 * 
	 * @return - The used operation history
	 */
	IOperationHistory getOperationHistory();

	/**
	 * Sets the undo context. 
	 * 
	 * @param undoContext
	 *          The undo context to set.
	 */
	void setUndoContext(IUndoContext undoContext);

	/**
	 * Sets the operation history. 
	 * 
	 * @param operationHistory
	 *          The operation history to set.
	 */
	void setOperationHistory(IOperationHistory operationHistory);
}
