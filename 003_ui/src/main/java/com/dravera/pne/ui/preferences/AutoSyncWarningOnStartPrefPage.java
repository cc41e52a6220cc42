/*
 * Shows one checkbox whose checked state is the negation of the stored AUTO_SYNC_WARNING
 * preference. createContents reads the value and inverts it, performDefaults inverts the enum
 * default, and performApply writes the negated selection back, so a checked box stores "false".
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
 * <p>Preference page for the automatic synchronization warning on start option.</p>
 *
 */
public class AutoSyncWarningOnStartPrefPage extends APnePreferencePage {

	private Button autoSyncWarningEnableButton;

    private GeneralToolPreferences genPrefs = new GeneralToolPreferences();

    public AutoSyncWarningOnStartPrefPage(String title) {
		setTitle(title);
	}
	
	@Override
	protected Control createContents(Composite parent) {
		
		Composite pageComposite = new Composite(parent, SWT.DRAG);
		pageComposite.setLayout(new GridLayout(1, false));
		
		this.autoSyncWarningEnableButton = new Button(pageComposite, SWT.CHECK);
		autoSyncWarningEnableButton.setText(Messages.Preferences_Do_Not_Show_AutoSync_Warning_At_Startup_Label);

		// load the current preference; the checkbox shows the inverted value
		boolean autoSyncStartUpEnabled = Boolean.parseBoolean(this.genPrefs.get(PreferenceValue.AUTO_SYNC_WARNING));
		// Example: a stored "true" leaves the box unchecked, while a missing or non-boolean value
		// parses as false and checks it.
		this.autoSyncWarningEnableButton.setSelection(!autoSyncStartUpEnabled);

		return new Composite(parent, SWT.NONE);
	}
	
	@Override
	protected void performDefaults() {
		this.autoSyncWarningEnableButton.setSelection(!Boolean.valueOf(PreferenceValue.AUTO_SYNC_WARNING.getDefault()));
	    super.performDefaults();	
	}
	
	
	@Override
	protected void performApply () {
		
		// Negated again on save, so a selected box (do not show) is stored as "false".
		this.genPrefs.set(PreferenceValue.AUTO_SYNC_WARNING, String.valueOf(!this.autoSyncWarningEnableButton.getSelection()));
	}

	@Override
	public boolean performOk() {
		// The button is created only in createContents, so a page that was never opened writes
		// nothing here.
		if (this.autoSyncWarningEnableButton != null) {
			this.performApply();
		}
		return super.performOk();
	}

}
