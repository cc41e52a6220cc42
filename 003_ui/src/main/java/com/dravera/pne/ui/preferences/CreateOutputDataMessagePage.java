/*
 * Shows one checkbox bound directly to the CREATE_OUTPUT_BYPASS_WARNING_MESSAGE preference, with
 * no inversion. createContents loads the stored value into it, performDefaults resets it to the
 * enum default, and performApply stores the selection as "true" or "false".
 */
package com.dravera.pne.ui.preferences;

import com.dravera.pne.logic.perferences.GeneralToolPreferences;
import com.dravera.pne.logic.perferences.PreferenceValue;
import com.dravera.pne.ui.internal.resources.Messages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * <p>Preference page for bypassing a message that will appear prior
 * create output data for safety projects.</p>
 * This preference page has a checkbox to bypass the message.
 *
 */
public class CreateOutputDataMessagePage extends APnePreferencePage {
	
	private Button createOutputMessageEnabledButton;

    private GeneralToolPreferences genPrefs = new GeneralToolPreferences();

    public CreateOutputDataMessagePage(String title) {
		setTitle(title);
	}
	
	@Override
	protected Control createContents(Composite parent) {

		Composite pageComposite = new Composite(parent, SWT.DRAG);
		pageComposite.setLayout(new GridLayout(1, false));
		
		this.createOutputMessageEnabledButton = new Button(pageComposite, SWT.CHECK);
		createOutputMessageEnabledButton.setText(Messages.Preferences_Create_Output_Data_Message_Bypass_Label);

		// load the current preferences setting
		boolean bypassCreateOutputWarningMsg = Boolean.parseBoolean(this.genPrefs.get(PreferenceValue.CREATE_OUTPUT_BYPASS_WARNING_MESSAGE));

		// A missing or non-boolean stored value parses as false, leaving the box unchecked.
		createOutputMessageEnabledButton.setSelection(bypassCreateOutputWarningMsg);

		return new Composite(parent, SWT.NONE);
	}

	@Override
	protected void performDefaults() {
		
		// Boolean.valueOf treats any default string other than a case-insensitive "true" as false.
		this.createOutputMessageEnabledButton.setSelection(Boolean.valueOf(PreferenceValue.CREATE_OUTPUT_BYPASS_WARNING_MESSAGE.getDefault()));
		super.performDefaults();
	}

	@Override
	protected void performApply () {

		this.genPrefs.set(PreferenceValue.CREATE_OUTPUT_BYPASS_WARNING_MESSAGE, String.valueOf(this.createOutputMessageEnabledButton.getSelection()));
	}
	
	@Override
	public boolean performOk() {
		// Saves only when the page was opened, so the button exists, and the inherited Apply
		// button is enabled.
		if (this.createOutputMessageEnabledButton != null
				&& this.getApplyButton().isEnabled()) {
			this.performApply();
		}
		// Returns true without calling super.performOk, so closing succeeds whether or not
		// anything was saved.
		return true;
	}
}
