/*
 * Removes a caller-supplied group of ProjectMapping entries from a Project's mapping list in one
 * AEMFModifier step.
 */
package com.dravera.pne.logic.modifier;

import com.dravera.pne.logic.resource.AEMFModifier;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectMapping;

import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Removes the given mappings from the mapping list of the PNE project.
 */
public class RemoveMappingsModifier extends AEMFModifier {

	private final Project _pneProject;
	private final List<ProjectMapping> _mappings;

	public RemoveMappingsModifier(Project pneProject, List<ProjectMapping> mappings) {
		_pneProject = pneProject;
		// Held by reference, so caller changes before modify runs alter what is removed.
		_mappings = mappings;
	}

	@Override
	public IStatus modify() throws ExecutionException {
		// removeAll drops every entry equal to any given mapping; mappings not present are skipped
		// and the status is OK_STATUS either way.
		_pneProject.getProjectMappingList().removeAll(_mappings);
		return Status.OK_STATUS;
	}

	@Override
	public String getDescriptionForUndoableStack() {
		return "Remove mappings from the PNE Project";
	}

	@Override
	public Project getModifiableObject() {
		return _pneProject;
	}

}
