package com.dravera.pne.ui.dialogs;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * A <code>ProgressMonitorDialog</code> without buttons in the button bar, so
 * the running operation cannot be canceled from the dialog.
 */
public class PneProgressMonitorDialog extends ProgressMonitorDialog {

	/**
	 * Creates a new instance.
	 *
	 * @param parent
	 *            the parent shell
	 */
	public PneProgressMonitorDialog(final Shell parent) {
		super(parent);
	}

	@Override
	protected void createButtonsForButtonBar(final Composite parent) {
		// create no buttons
	}

}
