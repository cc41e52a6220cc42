package com.dravera.pne.ui.dialogs;

import com.dravera.pne.ui.internal.resources.Messages;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks whether the tool may restart now; button 0 (yes) means restart now.
 */
public class RestartToolDialog extends MessageDialog {

	/**
	 * @param parentShell
	 *            parent shell of the dialog
	 */
	public RestartToolDialog(Shell parentShell) {
		// The last argument makes Yes, button 0, the default; open() returns the pressed button's
		// index.
		super(parentShell, Messages.Restart_Tool_Dialog_TITLE, null, Messages.Restart_Tool_Dialog_Message,
				MessageDialog.QUESTION, new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 0);
	}
}
