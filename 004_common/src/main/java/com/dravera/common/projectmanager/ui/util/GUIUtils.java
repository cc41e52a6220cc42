package com.dravera.common.projectmanager.ui.util;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Access to the display and the active shell.
 */
public final class GUIUtils {

	private GUIUtils() {
	}

	/**
	 * Returns the display of the calling UI thread, or the default display for any other thread.
	 */
	public static Display getDisplay() {
		Display display = Display.getCurrent();
		// getCurrent is null off the UI thread. getDefault creates a display if there is none yet.
		return display != null ? display : Display.getDefault();
	}

	/**
	 * Returns the active shell, or null if no shell of the application is active.
	 */
	public static Shell getActiveShell() {
		// Display checks the calling thread here, so a non-UI thread gets an SWTException.
		return getDisplay().getActiveShell();
	}
}
