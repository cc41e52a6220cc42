/*
 * Wraps one change of a Project's sync folder, here called the exchange folder, as an AEMFModifier
 * applied later by modify.
 */
package com.dravera.pne.logic.modifier;

import com.dravera.pne.logic.resource.AEMFModifier;
import com.dravera.pne.model.pneproject.Project;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Sets the exchange (sync) folder of the PNE project.
 */
public class ProjectExchangeModifier extends AEMFModifier {

	private Project _pneProject;
	private String _newExchangeFolder;

	public ProjectExchangeModifier(Project pneProject, String exchangeFolder) {
		_pneProject = pneProject;
		_newExchangeFolder = exchangeFolder;
	}

	@Override
	public IStatus modify() throws ExecutionException {
		// The folder string is written to the sync folder attribute unchecked, so modify always
		// returns OK_STATUS.
		_pneProject.setSyncFolder(_newExchangeFolder);
		return Status.OK_STATUS;
	}

	@Override
	public String getDescriptionForUndoableStack() {
		return "Setting PNE Project exchnage folder";
	}

	@Override
	public Project getModifiableObject() {
		// Returns the same project the folder was set on.
		return _pneProject;
	}

}
