package com.dravera.pne.logic.problemsview;

import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectMapping;

/**
 * Immutable value passed with problems-view events, pairing a mapping with its project.
 */
public class ProblemsViewEventObject {
	private final ProjectMapping _variableMapping;
	private final Project _pne;

	public ProblemsViewEventObject(ProjectMapping varMap, Project pneProject) {
		_variableMapping = varMap;
		_pne = pneProject;
	}

	/**
	 * Gets the value of {@link #_variableMapping}.
	 *
	 * @return the value of {@link #_variableMapping}.
	 */
	public ProjectMapping getVariableMapping() {
		return _variableMapping;
	}

	/**
	 * @return the pne
	 */
	public Project getPne() {
		return _pne;
	}

}
