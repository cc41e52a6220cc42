package com.dravera.pne.logic.modifier;

import com.dravera.pne.logic.resource.AEMFModifier;
import com.dravera.pne.model.pneproject.Project;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Generic {@link EObject} modifier
 * 
 *
 */
public class EObjectModifier extends AEMFModifier {

	private Project project;
	private EObject objectToModify;
	private EStructuralFeature featureToModify;
	private Object newValue;

	/**
	 * Constructs an {@link EObjectModifier} that can be used for generic EMF model
	 * modification
	 * 
	 * @param project
	 *            is the {@link Project} owning the {@link EObject}
	 * @param objectToModify
	 *            is the {@link EObject} to be modified
	 * @param featureToModify
	 *            is the specific feature of the {@link EObject} to be modified
	 * @param newValue
	 *            is the new value to set on featureToModify
	 */
	public EObjectModifier(Project project, EObject objectToModify, EStructuralFeature featureToModify, Object newValue) {
		// The project is only reported by getModifiableObject; the change itself goes to
		// objectToModify.
		this.objectToModify = objectToModify;
		this.featureToModify = featureToModify;
		this.newValue = newValue;
		this.project = project;
	}

	@Override
	public IStatus modify() throws ExecutionException {
		// eSet replaces the whole value of the feature; for a many-valued feature newValue is
		// expected to be the full collection.
		objectToModify.eSet(featureToModify, newValue);
		return Status.OK_STATUS;
	}

	@Override
	public String getDescriptionForUndoableStack() {
		// An empty description is given for the undo stack.
		return "";
	}

	@Override
	public Project getModifiableObject() {
		return project;
	}

}
