/*
 * Shows a one-button warning about automatic synchronisation unless the user has turned it off.
 * open reads the AUTO_SYNC_WARNING preference and either shows the dialog or returns OK at once.
 * createDialogArea adds a "don't show" checkbox whose every toggle writes the inverse of its state
 * back to that same preference, so later open calls respect it.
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

public class AutoSyncWarningDialog extends MessageDialog {
    /**
     * 
     * @param parentShell {@link Shell}
     *   - parent shell of the dialog
     */
    public AutoSyncWarningDialog(Shell parentShell) {
        // The title reuses the export-success title string; the single OK button at index 0 is the
        // default button.
        super(parentShell, Messages.Export_Success_Dialog_MESSAGE_BOX_TITLE, null,
                Messages.Autosync_Info_Dialog_MESSAGE_BOX_MESSAGE, MessageDialog.WARNING, new String[] { IDialogConstants.OK_LABEL }, 0);
    }
    
    @Override
    public int open() {
        GeneralToolPreferences preferences = new GeneralToolPreferences();
        // Boolean.parseBoolean yields true only for "true" in any letter case, so a missing (null)
        // or malformed preference value suppresses the dialog rather than showing it.
        boolean shouldOpen = Boolean.parseBoolean(preferences.get(PreferenceValue.AUTO_SYNC_WARNING));
        if (shouldOpen) {
            return super.open();
        } else {
            // Callers receive OK whether the dialog was shown and acknowledged or skipped, so they
            // cannot tell the two cases apart.
            return OK;
        }
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
        Button checkBox = new Button(composite, SWT.CHECK);
        checkBox.setText(Messages.Autosync_Info_Dialog_DONT_SHOW_MESSAGE);
        checkBox.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent event) {
                Button button = (Button) event.getSource();
                boolean checked = button.getSelection();

                GeneralToolPreferences preferences = new GeneralToolPreferences();
                // The value is stored negated: checking the box writes "false", which makes later
                // open calls skip the dialog. Because each toggle writes again, unchecking before
                // closing restores "true".
                preferences.set(PreferenceValue.AUTO_SYNC_WARNING, String.valueOf(!checked));
            }
        });

        return composite;
    }

}
