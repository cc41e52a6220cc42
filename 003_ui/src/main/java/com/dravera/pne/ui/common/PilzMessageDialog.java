/*
 * Extends the JFace message dialog so that button labels come from a dialog kind rather than being
 * passed in. Both the constructor and open route a kind through getButtonLabels, which throws
 * IllegalArgumentException for any kind outside the six it handles.
 */
package com.dravera.pne.ui.common;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

/**
 * Message dialog whose button labels are derived from the dialog kind.
 */
public class PilzMessageDialog extends MessageDialog {
	
	public PilzMessageDialog(final Shell parentShell, final String dialogTitle,
	        final Image dialogTitleImage, final String dialogMessage,
	        final int dialogImageType, final int dialogButtonType,
	        final int defaultIndex) {

	    // dialogButtonType picks the labels while dialogImageType only selects the icon, so the
	    // two can differ.
	    super(parentShell, dialogTitle, dialogTitleImage, dialogMessage,
		        dialogImageType, getButtonLabels(dialogButtonType),
		        defaultIndex);
	}

	/**
	 * Opens a message dialog and returns true if the first button was pressed.
	 */
	public boolean open(final int kind, final Shell parent, final String title,
	        final String message, final Image image, final int style) {
		
		// Builds a separate MessageDialog, so this instance's own settings play no part; button 0
		// is the default.
		final MessageDialog dialog = new MessageDialog(parent, title, image, message,
				kind, getButtonLabels(kind), 0);
		
		// Index 0 is OK or Yes in every label set, so true means the first choice; any other code,
		// such as from closing the window, gives false.
		return dialog.open() == 0;
	}
	
	/**
	 * Static so the constructor can call it inside the super arguments, before the instance
	 * exists.
	 */
	static String[] getButtonLabels(int kind) {
		String[] dialogButtonLabels;
		switch (kind) {
		case MessageDialog.ERROR:
		case MessageDialog.INFORMATION:
		case MessageDialog.WARNING:
			dialogButtonLabels = new String[] { IDialogConstants.OK_LABEL };
			break;
		case MessageDialog.QUESTION:
			dialogButtonLabels = new String[] { IDialogConstants.YES_LABEL,
					IDialogConstants.NO_LABEL };
			break;
		case MessageDialog.CONFIRM:
			dialogButtonLabels = new String[] { IDialogConstants.OK_LABEL,
					IDialogConstants.CANCEL_LABEL };
			break;
		case MessageDialog.QUESTION_WITH_CANCEL:
			dialogButtonLabels = new String[] { IDialogConstants.YES_LABEL,
					IDialogConstants.NO_LABEL, IDialogConstants.CANCEL_LABEL };
			break;
		default:
			throw new IllegalArgumentException(
					"Illegal value for kind in MessageDialog.open()"); //$NON-NLS-1$
		}
		return dialogButtonLabels;
	}

}
