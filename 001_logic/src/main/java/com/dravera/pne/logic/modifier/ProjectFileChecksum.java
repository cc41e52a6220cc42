/*
 * Wraps one file checksum change to a Project as an AEMFModifier; the checksum text is supplied by
 * the caller and kept until modify runs.
 */
package com.dravera.pne.logic.modifier;

import com.dravera.pne.logic.resource.AEMFModifier;
import com.dravera.pne.model.pneproject.Project;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Sets the file checksum of the PNE project.
 */
public class ProjectFileChecksum extends AEMFModifier {

	private Project _pneProject;
	private String _newChecksum;

	public ProjectFileChecksum(Project pneProject, String newChecksum) {
		_pneProject = pneProject;
		_newChecksum = newChecksum;
	}

	@Override
	public IStatus modify() throws ExecutionException {
		// No computation happens here: the stored string replaces the checksum and the result is
		// always OK_STATUS.
		_pneProject.setFileChecksum(_newChecksum);
		return Status.OK_STATUS;
	}

	@Override
	public String getDescriptionForUndoableStack() {
		return "Setting PNE Project file checksum";
	}

	@Override
	public Project getModifiableObject() {
		return _pneProject;
	}

}
