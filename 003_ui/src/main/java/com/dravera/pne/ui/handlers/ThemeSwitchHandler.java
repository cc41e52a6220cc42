/*
 * Toggles the workbench CSS theme between the two theme ids held in the constants.
 */
package com.dravera.pne.ui.handlers;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.css.swt.theme.IThemeEngine;

public class ThemeSwitchHandler {

	private static final String PILZ_THEME = "com.dravera.pne.ui.themes.pilz";
	private static final String DEFAULT_THEME = "com.dravera.pne.ui.themes.default";

	@Execute
	public void switchTheme(IThemeEngine engine) {

		if (!engine.getActiveTheme().getId().equals(PILZ_THEME)) {
			// Passing true asks the engine to restore this theme on the next start.
			engine.setTheme(PILZ_THEME, true);
		} else {
			engine.setTheme(DEFAULT_THEME, true);
		}

	}

}
