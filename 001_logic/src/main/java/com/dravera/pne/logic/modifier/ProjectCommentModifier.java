/*
 * Wraps one comment change to a Project as an AEMFModifier; the constructor argument named command
 * becomes the new comment.
 */
package com.dravera.pne.logic.modifier;

import com.dravera.pne.logic.resource.AEMFModifier;
import com.dravera.pne.model.pneproject.Project;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Sets the comment of the PNE project.
 */
public class ProjectCommentModifier extends AEMFModifier {

	private Project _pneProject;
	private String _newComment;

	public ProjectCommentModifier(Project pneProject, String command) {
		_pneProject = pneProject;
		_newComment = command;
	}

	@Override
	public IStatus modify() throws ExecutionException {
		// Stores the text exactly as passed, without validation, and always reports OK_STATUS.
		_pneProject.setComment(_newComment);
		return Status.OK_STATUS;
	}

	@Override
	public String getDescriptionForUndoableStack() {
		return "Setting PNE Project comment";
	}

	@Override
	public Project getModifiableObject() {
		// The project itself is the object this change modifies.
		return _pneProject;
	}

}
