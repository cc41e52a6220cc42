/*
 * Pairs a PNE project, fixed at construction, with a list of project mappings that stays null
 * until setData and is stored and returned by reference, not copied.
 */
package com.dravera.pne.logic.common;

import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectMapping;

import java.util.List;

public class VariableMappingWrapper {
	
	private final Project pneProject;
	private List<ProjectMapping> data;

	public VariableMappingWrapper(Project pneProject) {
		this.pneProject = pneProject;
	}

	public void setData(List<ProjectMapping> mappedVariables) {
		data = mappedVariables;
	}

	public List<ProjectMapping> getData() {
		return data;
	}

	/**
	 * @return the pneProject
	 */
	public Project getPneProject() {
		return pneProject;
	}
}
