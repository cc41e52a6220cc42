/*
 * Wraps one author change to a Project as an AEMFModifier, holding the target and the new value
 * until modify applies it.
 */
package com.dravera.pne.logic.modifier;

import com.dravera.pne.logic.resource.AEMFModifier;
import com.dravera.pne.model.pneproject.Project;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Sets the author of the PNE project.
 */
public class ProjectAuthorModifier extends AEMFModifier {

	private Project _pneProject;
	private String _newAuthor;

	public ProjectAuthorModifier(Project pneProject, String author) {
		_pneProject = pneProject;
		_newAuthor = author;
	}

	@Override
	public IStatus modify() throws ExecutionException {
		// Writes the stored author as given, with no check for null or empty text, and the status
		// is OK in every case.
		_pneProject.setAuthor(_newAuthor);
		return Status.OK_STATUS;
	}

	@Override
	public String getDescriptionForUndoableStack() {
		return "Setting PNE Project author";
	}

	@Override
	public Project getModifiableObject() {
		return _pneProject;
	}

}
