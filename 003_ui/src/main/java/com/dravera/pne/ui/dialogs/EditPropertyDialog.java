/*
 * Shows a modal dialog for editing one structural feature of an EMF object as text, and hands back
 * the accepted text. The text box starts with the feature's current value. Each edit is tried out
 * on a copy of the object and checked with the EMF diagnostician. A failed check disables OK and
 * shows the first child message beside an error icon. The object itself is not changed by this
 * code; callers read getNewValue after the dialog closes.
 */
package com.dravera.pne.ui.dialogs;

import com.dravera.common.projectmanager.ui.util.ImageManager;
import com.dravera.pne.ui.internal.resources.Messages;

import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class EditPropertyDialog extends Dialog {
	private EObject objectToEdit;
	private EStructuralFeature feature;
	/**
	 * Holds the last text that passed validation, seeded with the feature's current value; an
	 * invalid edit leaves it unchanged, so getNewValue returns the most recent valid text.
	 */
	private String newValue;
	private Label labelError;
	private Label labelErrorImage;

	public EditPropertyDialog(Shell parentShell, EObject objectToEdit, EStructuralFeature feature) {
		super(parentShell);
		this.objectToEdit = objectToEdit;
		this.feature = feature;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		// Two columns: the caption and the text box fill the first row, and the error icon and
		// error message fill the second; both error widgets start hidden.
		GridLayoutFactory.swtDefaults().numColumns(2).applyTo(composite);
		GridDataFactory.fillDefaults().grab(true, true).hint(500, -1).applyTo(composite);
		createPropertyLabel(composite);
		createPropertyText(composite);
		createPropertyErrorImageLabel(composite);
		createPropertyErrorLabel(composite);
		return parent;
	}

	private void createPropertyErrorImageLabel(Composite composite) {
		labelErrorImage = new Label(composite, SWT.NONE);
		labelErrorImage.setImage(
				ImageManager.INSTANCE.getImage("icons/error.gif", this.getClass())); //$NON-NLS-1$
		labelErrorImage.setVisible(false);
	}

	private void createPropertyErrorLabel(Composite composite) {
		labelError = new Label(composite, SWT.NONE);
		GridDataFactory.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, true)
				.applyTo(labelError);
		labelError.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_RED));
		labelError.setVisible(false);
	}

	private void createPropertyText(Composite composite) {
		Text propertyValue = new Text(composite, SWT.MULTI | SWT.WRAP | SWT.BORDER);
		GridDataFactory.fillDefaults().grab(true, false).hint(250, 60).applyTo(propertyValue);
		// Seeded from toString of the current feature value, so a feature that is not a string is
		// shown in its string form.
		newValue = objectToEdit.eGet(feature).toString();
		// The text is set before the listener is attached, so filling it does not run validation
		// while the dialog area is still being built and the OK button does not yet exist.
		propertyValue.setText(newValue);
		propertyValue.addModifyListener(e -> {
			// make a copy of the object so that we don't actually edit it
			EObject copyOf = EcoreUtil.copy(objectToEdit);
			copyOf.eSet(feature, propertyValue.getText());
			// now validate the copy
			Diagnostic diagnostic = Diagnostician.INSTANCE.validate(copyOf);
			if (diagnostic.getSeverity() != Diagnostic.OK) {
				// there is a validation error
				getButton(IDialogConstants.OK_ID).setEnabled(false);
				labelErrorImage.setVisible(true);
				labelError.setVisible(true);
				// Only the first child diagnostic is shown, even when validation reports several
				// problems.
				labelError.setText(diagnostic.getChildren().get(0).getMessage());
			} else {
				getButton(IDialogConstants.OK_ID).setEnabled(true);
				newValue = propertyValue.getText();
				labelErrorImage.setVisible(false);
				labelError.setVisible(false);
			}
		});
	}

	private void createPropertyLabel(Composite composite) {
		Label propertyLabel = new Label(composite, SWT.NONE);
		propertyLabel.setText(Messages.EditPropertyDialog_Property);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
	}

	@Override
	public void create() {
		// super.create builds the shell and its contents, so the title and icon can only be set
		// after it returns.
		super.create();
		getShell().setText(Messages.EditPropertyDialog_Shell_Title);
		getShell().setImage(ImageManager.INSTANCE.getImage("icons/pas/PasConnect_16x16.png", //$NON-NLS-1$
				this.getClass()));
	}

	public String getNewValue() {
		return newValue;
	}
}
