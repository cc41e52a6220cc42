/*
 * Wraps one version change to a Project as an AEMFModifier; the version is held as a string, not a
 * number.
 */
package com.dravera.pne.logic.modifier;

import com.dravera.pne.logic.resource.AEMFModifier;
import com.dravera.pne.model.pneproject.Project;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Sets the version of the PNE project.
 */
public class ProjectVersionModifier extends AEMFModifier {

	private Project _pneProject;
	private String _newVersion;

	public ProjectVersionModifier(Project pneProject, String version) {
		_pneProject = pneProject;
		_newVersion = version;
	}

	@Override
	public IStatus modify() throws ExecutionException {
		// The string replaces the current version unchecked, and the result is always OK_STATUS.
		_pneProject.setVersion(_newVersion);
		return Status.OK_STATUS;
	}

	@Override
	public String getDescriptionForUndoableStack() {
		return "Setting PNE Project version";
	}

	@Override
	public Project getModifiableObject() {
		// Returns the same project whose version is set.
		return _pneProject;
	}

}
