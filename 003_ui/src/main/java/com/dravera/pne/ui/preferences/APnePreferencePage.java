package com.dravera.pne.ui.preferences;

import com.dravera.pne.ui.internal.resources.Messages;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.widgets.Composite;

/**
 * <p>Abstract base class for all preference pages of the PNE tool.</p>
 * <p>Sets the localized texts of the apply and restore defaults buttons
 * when the page control is created.
 * </p>
 *
 */
public abstract class APnePreferencePage extends PreferencePage {
	
	public APnePreferencePage() {
		super();
	}
	
	@Override
	public void createControl(Composite parent) {
		// The buttons exist only after the base control is built, so the texts must be set after
		// this call; calling getApplyButton first would return null.
		super.createControl(parent);
		this.getApplyButton().setText(Messages.Preferences_ApplyButton);
		this.getDefaultsButton().setText(Messages.Preferences_RestoreDefaultsButton);
	}
}
