/*
 * Removes one ProjectMapping from a Project's mapping list as an AEMFModifier.
 */
package com.dravera.pne.logic.modifier;

import com.dravera.pne.logic.resource.AEMFModifier;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectMapping;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Removes a single mapping from the mapping list of the PNE project.
 */
public class RemoveMappingModifier extends AEMFModifier {

	private final Project _pneProject;
	private final ProjectMapping _pneMapping;

	public RemoveMappingModifier(Project pneProject, ProjectMapping mapping) {
		_pneProject = pneProject;
		_pneMapping = mapping;
	}

	@Override
	public IStatus modify() throws ExecutionException {
		// The boolean from remove is ignored, so a mapping not in the list leaves the project
		// unchanged yet still yields OK_STATUS; only the first equal entry is removed.
		_pneProject.getProjectMappingList().remove(_pneMapping);
		return Status.OK_STATUS;
	}

	@Override
	public String getDescriptionForUndoableStack() {
		return "Remove a mapping from the PNE Project";
	}

	@Override
	public Project getModifiableObject() {
		// The project whose mapping list shrinks is the modified object.
		return _pneProject;
	}

}
