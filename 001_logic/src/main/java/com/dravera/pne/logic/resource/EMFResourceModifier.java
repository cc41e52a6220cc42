package com.dravera.pne.logic.resource;

import com.dravera.pne.logic.resource.internal.EMFEditCommand;
import com.dravera.pne.logic.resource.internal.EMFOperation;
import com.dravera.pne.logic.resource.internal.PNETransactionalDomain;
import com.dravera.pne.logic.resource.internal.PNETransactionalDomainManager;
import com.dravera.pne.model.pneproject.Project;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * Central class for modifying a EMF model. If possible client will nearly 
 * call only a single method {@link #modify(IEMFModifier, IUndoContext)}
 * or its equivalent {@link #modifyWithoutUndoRedoSupport(IEMFModifier)}
 */
public class EMFResourceModifier {

	/**
	 * Modifies the resource of the given IEMFModifier {@link IEMFModifier#getModifiableObject()}. The boolean
	 * return value indicates if modification was successful or not. If the 
	 * IUndoContext  is null than undo stack is not used. 
	 *
	 * @param emfModifier The concrete model modifier.
     * @param context - the context object to which the operations are to be added as contexts, or
     *            <code>null</code> indicating that the operations are not to have any contexts.
	 * @return True if modification was successful.
	 */
	public static boolean modify(IEMFModifier emfModifier, IUndoContext context) throws ExecutionException {

		boolean success = false;
	
        IStatus status = modifyResource(emfModifier, context);
        // Any non-OK status, including cancel, is reported as false.
        success = status.isOK();
         
		emfModifier = null;

		return success;
	}

	/**
	 * Modifies the resource of the given IEMFModifier without
	 * undo/redo support. 
	 */
	public static boolean modifyWithoutUndoRedoSupport(IEMFModifier emfModifier) throws ExecutionException {
	    return modify(emfModifier, null);
	}
	
	/**
	 * Modifies the resource of the set container. 
	 * 
	 * @param emfModifier
	 *          The concrete model modifier.
	 * @param context - the context object to which the operations are to be added as contexts, or
     *          <code>null</code> indicating that the operations are not to have any contexts.
	 * @return - the status of the operation
	 */
    private static IStatus modifyResource(IEMFModifier emfModifier, IUndoContext context) throws ExecutionException {
        // A null context means no undo. The modifier then runs as a command on the domain's
        // command stack, and the stack is flushed.
        boolean allowUndo = (context != null);
        IStatus status    = Status.CANCEL_STATUS;
        Project modifiableObject = emfModifier.getModifiableObject();
        if(modifiableObject != null){
          // The editing domain is looked up per project, so modifications of one project share one
          // domain.
          PNETransactionalDomain wrapper = PNETransactionalDomainManager.getInstance().getTransactionalEditingDomain(modifiableObject);
  
          TransactionalEditingDomain transEditDomain = wrapper.getTransactionalEditingDomain();
          
          if (allowUndo) {
              if (wrapper != null) {
                  status = executeUndoableCommand(transEditDomain, emfModifier, context);
              }
          } else {
              try {
                  status = executeCommandThatCannotBeUndone(transEditDomain, emfModifier);
              } catch(Exception e) {
                  final Logger logger = LogManager.getLogger(EMFResourceModifier.class);
                  logger.error(e.getMessage(), e);
                  throw new ExecutionException (e.getMessage());
              }
          }
        } else if(modifiableObject == null){
            // Without a modifiable object, modify() runs directly, outside any editing domain,
            // command stack or undo history.
            status = emfModifier.modify();
        }

        return status;
	}
    
  private static IStatus executeUndoableCommand(TransactionalEditingDomain transEditDomain,  
                                                IEMFModifier emfModifier,
                                                IUndoContext context) { 
      IStatus status = Status.OK_STATUS;
      
      // Never null when called from modifyResource, which only calls this with a context. The
      // modifier's own context is the fallback.
      if (context == null) {
          context = emfModifier.getUndoContext();
      }
      
      IUndoableOperation emfOperation = new EMFOperation(transEditDomain,
                                                     emfModifier.getDescriptionForUndoableStack(), 
                                                     emfModifier);
      // Tagging the operation with the context lets undo and redo of that context find it.
      emfOperation.addContext(context);
      
      try {
          // The operation runs through the modifier's history, not the domain's command stack. An
          // ExecutionException becomes CANCEL, so modify returns false instead of throwing.
          status = emfModifier.getOperationHistory().execute(emfOperation, null, null);
      } catch (ExecutionException e) {
          final Logger logger = LogManager.getLogger(EMFResourceModifier.class);
          logger.error(e.getMessage(), e);
          status = Status.CANCEL_STATUS;
      }
      
      return status;
  }
  
  /**
   * Executes the modifier on the command stack of the editing domain
   * and flushes the stack afterwards.
   * 
   * @return - the status of the operation
   */
  private static IStatus executeCommandThatCannotBeUndone(TransactionalEditingDomain transEditDomain, 
                                                          IEMFModifier emfModifier) throws Exception {
      IStatus status = Status.OK_STATUS;
           
      // Add simple EditCommand, do not support redo/undo-stack.
      EMFEditCommand editCommand = new EMFEditCommand(emfModifier);
      CommandStack commandStack = transEditDomain.getCommandStack();
      try {
        commandStack.execute(editCommand);
        // Flushing clears the stack's undo and redo lists, so neither this change nor earlier
        // commands can be undone through the stack.
        commandStack.flush();
      } catch (Exception e) {
        final Logger logger = LogManager.getLogger(EMFResourceModifier.class);
        logger.error(e.getMessage(), e);
        status = Status.CANCEL_STATUS;
        // Rethrown after logging, so modifyResource logs it again and wraps it.
        throw e;
      }
      
      editCommand = null;
      
      return status;
  }
    
}
