/*
 * Wraps the restore wizard in a dialog with a fixed page size and its own labels for the Finish
 * and Cancel buttons.
 */
package com.dravera.pne.ui.dialogs;

import com.dravera.pne.ui.internal.resources.Messages;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class RestoreWizardDialog extends WizardDialog {
	
	public RestoreWizardDialog(Shell shell, RestoreWizard wizard) {
		super(shell, wizard);
		setPageSize(150, 300);
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
	    // The buttons exist only after the superclass creates them, so getButton must come after
	    // this call.
	    super.createButtonsForButtonBar(parent);
		
		Button finishButton = getButton(IDialogConstants.FINISH_ID);
		finishButton.setText(Messages.RestoreWizard_Finish_Button);
		
		Button cancelButton = getButton(IDialogConstants.CANCEL_ID);
		cancelButton.setText(Messages.RestoreWizard_Cancel_Button);
		
	}
}
