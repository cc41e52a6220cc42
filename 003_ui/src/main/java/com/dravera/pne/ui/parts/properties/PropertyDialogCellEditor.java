/*
 * Cell editor that shows a "..." button and opens an edit dialog for one feature of one model
 * object. The editing support must call setFeature and setObjectToEdit before each activation,
 * because openDialogBox reads both fields. getDialog returns null for every input, so the button
 * opens EditPropertyDialog.
 */
package com.dravera.pne.ui.parts.properties;

import com.dravera.pne.model.pneproject.PneprojectPackage;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.ui.dialogs.EditPropertyDialog;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * This class provides an instance of {@link DialogCellEditor} for the
 * properties view.
 */
public class PropertyDialogCellEditor extends DialogCellEditor {

	/**
	 * Set per row by the editing support and read only when the button is pressed.
	 */
	private EObject objectToEdit;
	private EStructuralFeature feature;

	/**
	 * Constructor.
	 *
	 * @param parent
	 */
	public PropertyDialogCellEditor(Composite parent, IEventBroker broker) {
		super(parent);

	}

	/**
	 * Set the Object to edit.
	 *
	 * @param objectToEdit
	 */
	public void setObjectToEdit(EObject objectToEdit) {
		this.objectToEdit = objectToEdit;
	}

	/**
	 * Set the {@link EStructuralFeature}.
	 *
	 * @param feature the feature
	 */
	public void setFeature(EStructuralFeature feature) {
		this.feature = feature;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.jface.viewers.DialogCellEditor#createButton(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Button createButton(Composite parent) {
		Button button = super.createButton(parent);
		button.setText("..."); //$NON-NLS-1$
		return button;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.jface.viewers.DialogCellEditor#openDialogBox(org.eclipse.swt.widgets.Control)
	 */
	@Override
	protected Object openDialogBox(Control cellEditorWindow) {

		// Returning null tells DialogCellEditor that nothing changed, so cancelling
		// EditPropertyDialog leaves the value as it is. Only that dialog's OK result is returned
		// as the new value.
		Dialog dialog = getDialog(cellEditorWindow, objectToEdit, this.feature);
		if (dialog != null) {
			dialog.open();
		} else {

			EditPropertyDialog e = new EditPropertyDialog(cellEditorWindow.getShell(), objectToEdit, this.feature);
			if (e.open() == Dialog.OK) {
				return e.getNewValue();
			}
		}

		return null;
	}

	/**
	 * Returns null for any argument. Callers read null as "no dedicated dialog": here that selects
	 * EditPropertyDialog, and in the editing support it leaves the choice of editor to the length
	 * rule.
	 */
	public Dialog getDialog(Control cellEditorWindow, EObject objectToEdit, EStructuralFeature feature) {

		if (objectToEdit instanceof Project) {
			PneprojectPackage.eINSTANCE.getProject_Name();
		}

		return null;
	}
}
