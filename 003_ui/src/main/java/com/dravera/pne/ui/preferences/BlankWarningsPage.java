/*
 * Empty parent page for the warnings node. createContents hides the defaults and apply buttons,
 * replaces the constructor's title, and returns null, so the page shows no content control.
 */
package com.dravera.pne.ui.preferences;

import com.dravera.pne.ui.internal.resources.Messages;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * blank page for "warning" page parent node
 *
 */
public class BlankWarningsPage extends PreferencePage {

	public BlankWarningsPage(String title) {
		setTitle(title);
	}

	/**
	 * @wbp.parser.entryPoint
	 */
	@Override
	protected Control createContents(Composite parent) {
		noDefaultAndApplyButton();
		setTitle(Messages.Preferences_Warnings_Node_Title);
		return null;
	}

}
