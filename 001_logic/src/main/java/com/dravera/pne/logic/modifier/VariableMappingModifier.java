/*
 * Fills a ProjectVariable with a source Variable plus user and exec namespaces, as one
 * AEMFModifier step on the owning project.
 */
package com.dravera.pne.logic.modifier;

import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.pne.logic.resource.AEMFModifier;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectVariable;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class VariableMappingModifier extends AEMFModifier {

	/**
	 * Only returned by getModifiableObject; modify writes nothing to the project itself.
	 */
	private Project project;
	private ProjectVariable variableMapping;
	/**
	 * Holds the user namespace passed to the constructor, written back through setUserNamespace.
	 */
	private String mappingAddress;
	private String _execNamespace;
	private Variable variable;

	public VariableMappingModifier(Project project, ProjectVariable variableMapping, String userNamespace,
			String execnamespace, Variable variable) {
		this.project = project;
		this.variable = variable;
		this.mappingAddress = userNamespace;
		this._execNamespace = execnamespace;
		this.variableMapping = variableMapping;

	}

	@Override
	public IStatus modify() throws ExecutionException {

		// A null mapping makes modify a no-op that still returns OK_STATUS.
		if (variableMapping != null) {
			// The variable and both namespaces are set together from the constructor arguments.
			variableMapping.setVariable(variable);
			variableMapping.setUserNamespace(mappingAddress);
			variableMapping.setExecNamespace(_execNamespace);
		}

		return Status.OK_STATUS;
	}

	@Override
	public String getDescriptionForUndoableStack() {
		return "Sets the VariableMapping fields";
	}

	@Override
	public Project getModifiableObject() {
		return project;
	}
}
