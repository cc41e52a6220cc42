/*
 * Keeps a process-wide list that pairs each registered Project with the transactional editing
 * domain created over its resource set. An entry can be found from the project itself or from any
 * model object in the same resource set. addTransactionalEditingDomain has to run before a lookup
 * can succeed. Lookups scan the list in insertion order and return the first match, or null if
 * there is none.
 */
package com.dravera.pne.logic.resource.internal;

import com.dravera.pne.model.pneproject.Project;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * Class for managing the transactional domains of PNE projects.
 */
public class PNETransactionalDomainManager
{

	private static PNETransactionalDomainManager _projectManagerInstance = null;
	private List<PNETransactionalDomain> _projectList = new ArrayList<PNETransactionalDomain>();

	public static PNETransactionalDomainManager getInstance() {
		if (_projectManagerInstance == null) {
			_projectManagerInstance = new PNETransactionalDomainManager();
		}

		return _projectManagerInstance;
	}

	/**
	 * Returns the transactional domain of the pne project for a given model object.
	 * @param eObject A model object.
	 * @return The corresponding transactional domain or null if the pne project was not found.
	 */
	public PNETransactionalDomain getTransactionalEditingDomain(EObject eObject) {
		PNETransactionalDomain pneProjectWrapper = null;
		if(eObject == null){
		  return pneProjectWrapper;
		}
		if(eObject.eResource() == null) {
		  return pneProjectWrapper;
		}

		for (PNETransactionalDomain project : _projectList) {
			Project projectRootNode = project.getModel();
			// Matches by resource-set identity, so any object loaded into the same resource set as
			// a project's root resolves to that project's entry.
			if(projectRootNode.eResource().getResourceSet() == eObject.eResource().getResourceSet()) {
				pneProjectWrapper = project;
				break;
			}
		}
		return pneProjectWrapper;
	}



	public void addTransactionalEditingDomain(Project pneProject, ResourceSet pneResourceSet) {

		// A new entry is appended even if the project is already registered; in that case lookups
		// return the earliest entry.
		PNETransactionalDomain project = new PNETransactionalDomain(pneProject);
		project.createTransactionEditingDomain(pneResourceSet);
		_projectList.add(project);

	}


	public void removeTransactionalEditingDomain(Project pneProject) {
		PNETransactionalDomain editingDomain = getTransactionalEditingDomain(pneProject);
		if (editingDomain!=null) {
			_projectList.remove(editingDomain);
		}
	}

	public PNETransactionalDomain getTransactionalEditingDomain(Project pneProject) {

		PNETransactionalDomain project = null;
		for (PNETransactionalDomain aproject : _projectList) {
			// Compares by reference, so only the exact Project instance that was registered is
			// found.
			if (aproject.getModel() == pneProject) {
				project = aproject;
				break;
			}
		}

		return project;
	}

}
