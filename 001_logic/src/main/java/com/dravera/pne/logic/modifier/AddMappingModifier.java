package com.dravera.pne.logic.modifier;

import com.dravera.pne.logic.resource.AEMFModifier;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectMapping;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Mapping Modifier is for adding a new mapping to a given project.
 *
 */
public class AddMappingModifier extends AEMFModifier {
	/**
	 * Holds the project that receives the mappings and that getModifiableObject reports.
	 */
	private Project _pneProject;
	private List<ProjectMapping> _pneMappings;

	/**
	 * constructs a new AddMappingModifier with a list of mappings.
	 * 
	 * @param pneProject
	 *            project that the mappings should be added to
	 * @param mappings
	 *            new mappings
	 */
	public AddMappingModifier(Project pneProject, List<ProjectMapping> mappings) {
		this._pneProject = pneProject;
		// The caller's list is kept as given, not copied, so later changes to it show up in
		// modify().
		this._pneMappings = mappings;
	}

	/**
	 * constructs a new AddMappingModifier with a single mapping.
	 * 
	 * @param pneProject
	 *            project that the mapping should be added to
	 * @param mapping
	 *            new mapping
	 */
	public AddMappingModifier(Project pneProject, ProjectMapping mapping) {
		this._pneProject = pneProject;
		this._pneMappings = new ArrayList<ProjectMapping>();
		this._pneMappings.add(mapping);
	}

	@Override
	public IStatus modify() throws ExecutionException {
		// Every mapping is appended with no check for duplicates, and the result of addAll is
		// ignored, so this always reports OK.
		_pneProject.getProjectMappingList().addAll(_pneMappings);

		return Status.OK_STATUS;
	}

	@Override
	public String getDescriptionForUndoableStack() {
		return "Add a new mapping to the PNE Project";
	}

	@Override
	public Project getModifiableObject() {
		return this._pneProject;
	}
}
