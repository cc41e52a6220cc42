package com.dravera.pne.logic.resource.internal;

import com.dravera.pne.model.pneproject.Project;

import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * This Transactional Domain Class keeps the connection between a Project and Transactional Editing Domain.
 */
public class PNETransactionalDomain {
	/**
	 * One wrapper per Project; the editing domain is created later and stays null until then.
	 */
	private Project _pne;
	private TransactionalEditingDomain _ted = null;

	public PNETransactionalDomain(Project pneProject) {
		_pne = pneProject;
	}

	/**
	 * Returns the Transactional Editing Domain.
	 * @return the transactional editing domain, or null if it has not been created yet
	 */
	public TransactionalEditingDomain getTransactionalEditingDomain() {
		return _ted;
	}


	/**
	 * @return the _pne Project
	 */
	public Project getModel(){
		return _pne;
	}

	/**
	 * Creates the transactional editing domain for the given resource set.
	 * @param resourceSet
	 * @return the created transactional editing domain
	 */
	public TransactionalEditingDomain
        createTransactionEditingDomain(ResourceSet resourceSet) {
		_ted = TransactionalEditingDomain.Factory.INSTANCE.createEditingDomain(resourceSet);
		return _ted;
	}

}
