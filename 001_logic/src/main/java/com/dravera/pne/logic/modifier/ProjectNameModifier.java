/*
 * Wraps one rename of a Project as an AEMFModifier, storing the new name until modify applies it.
 */
package com.dravera.pne.logic.modifier;

import com.dravera.pne.logic.resource.AEMFModifier;
import com.dravera.pne.model.pneproject.Project;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Sets the name of the PNE project.
 */
public class ProjectNameModifier extends AEMFModifier {

	private Project _pneProject;
	private String _newName;

	public ProjectNameModifier(Project pneProject, String name) {
		_pneProject = pneProject;
		_newName = name;
	}

	@Override
	public IStatus modify() throws ExecutionException {
		// Sets the name as passed, with no check for null, empty or duplicate names, and always
		// returns OK_STATUS.
		_pneProject.setName(_newName);
		return Status.OK_STATUS;
	}

	@Override
	public String getDescriptionForUndoableStack() {
		return "Setting PNE Project name";
	}

	@Override
	public Project getModifiableObject() {
		// The renamed project is itself the modified object.
		return _pneProject;
	}

}
