/*
 * Shows a one-button warning after output data is created unless the user has chosen to bypass it.
 * open reads the CREATE_OUTPUT_BYPASS_WARNING_MESSAGE preference and either shows the dialog or
 * returns OK immediately. The "don't show" checkbox added in createDialogArea writes its state
 * directly into that preference on every toggle.
 */
package com.dravera.pne.ui.dialogs;

import com.dravera.pne.logic.perferences.GeneralToolPreferences;
import com.dravera.pne.logic.perferences.PreferenceValue;
import com.dravera.pne.ui.internal.resources.Messages;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class CreateOutputDataMessageDialog extends MessageDialog {
    /**
     * 
     * @param parentShell {@link Shell}
     *   - parent shell of the dialog
     */
    public CreateOutputDataMessageDialog(Shell parentShell) {
        super(parentShell, Messages.Export_Success_Dialog_MESSAGE_BOX_TITLE, null,
                Messages.Export_Success_Dialog_MESSAGE_BOX_MESSAGE, MessageDialog.WARNING, new String[] { IDialogConstants.OK_LABEL }, 0);
    }
    
    @Override
    public int open() {
        GeneralToolPreferences preferences = new GeneralToolPreferences();
        // The polarity is the reverse of a "show" flag: "true" means bypass. A missing or
        // unparsable value parses to false, so by default the dialog is shown.
        boolean shouldOpen = !Boolean.parseBoolean(preferences.get(PreferenceValue.CREATE_OUTPUT_BYPASS_WARNING_MESSAGE));
        if (shouldOpen) {
            return super.open();
        } else {
            // Callers get OK whether the dialog was shown or bypassed.
            return OK;
        }
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
        Button checkBox = new Button(composite, SWT.CHECK);
        // The checkbox reuses the auto-sync dialog's "don't show" label text.
        checkBox.setText(Messages.Autosync_Info_Dialog_DONT_SHOW_MESSAGE);
        checkBox.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent event) {
                Button button = (Button) event.getSource();
                boolean checked = button.getSelection();

                GeneralToolPreferences preferences = new GeneralToolPreferences();
                // The checked state is stored as is: checking writes "true", which makes later
                // open calls bypass the dialog, and unchecking writes "false" again.
                preferences.set(PreferenceValue.CREATE_OUTPUT_BYPASS_WARNING_MESSAGE, String.valueOf(checked));
            }
        });

        return composite;
    }

}
