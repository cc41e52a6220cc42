package com.dravera.pne.logic.modifier;

import com.dravera.pne.logic.export.PNEModelUtils;
import com.dravera.pne.logic.resource.AEMFModifier;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.model.pneproject.ProjectVariable;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Replaces the input and/or output variable of one mapping; a null variable leaves that side
 * unchanged.
 */
public class MappingModifier extends AEMFModifier {

	private Project _project;
	/**
	 * Mapping to be modified
	 */
	private ProjectMapping _pneMapping;

	/**
	 * The input mapping for the given mapping.
	 */
	private ProjectVariable _inputProjectVariable;

	/**
	 * The output mapping for the given mapping.
	 */
	private ProjectVariable _outputProjectVariable;

	/**
	 * Constructor for mapping modifier. The input and/or output Variable shall be
	 * set to <code>null</code> if no change on this variable is desired.
	 * 
	 * @param inputProjectVariable  - New Input mapping, or <code>null</code>
	 * @param outputProjectVariable - New Output mapping, or <code>null</code>
	 */
	public MappingModifier(Project project, ProjectMapping mapping, ProjectVariable inputProjectVariable,
			ProjectVariable outputProjectVariable) {
		this._project = project;
		this._pneMapping = mapping;

		this._inputProjectVariable = inputProjectVariable;
		this._outputProjectVariable = outputProjectVariable;
	}

	/**
	 * See {@link AEMFModifier#modify()} Updates the mapping's input and/or output
	 * VariableMapping objects in this case.
	 */
	@Override
	public IStatus modify() throws ExecutionException {
		// If the inputMapping is not modified, leave the mapping unchanged
		if (_inputProjectVariable != null) {
			// A new variable mapping is built on every modify() call instead of editing the
			// existing one.
			this._pneMapping
					.setInputProjectVariable(PNEModelUtils.INSTANCE.createVariableMapping(_project, _inputProjectVariable));
		}

		// If the outputMapping is not modified, leave the mapping unchanged
		if (_outputProjectVariable != null) {
			this._pneMapping.setOutputProjectVariable(
					PNEModelUtils.INSTANCE.createVariableMapping(_project, _outputProjectVariable));
		}

		return Status.OK_STATUS;
	}

	/**
	 * See
	 * {@link com.dravera.pne.logic.resource.AEMFModifier#getDescriptionForUndoableStack()}
	 */
	@Override
	public String getDescriptionForUndoableStack() {
		return "Sets the Input and/or Output Mapping";
	}

	/**
	 * See {@link AEMFModifier#getModifiableObject()}
	 */
	@Override
	public Project getModifiableObject() {
		return this._project;
	}
}
