/*
 * Stand-in for jna-platform's com.sun.jna.platform.win32.WinUser: the window enumeration callback
 * and show state the configurator window search uses, with the C calling convention (see User32).
 */
package com.sun.jna.platform.win32;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

/**
 * Definitions of the user32 API.
 */
public interface WinUser {
	/** Show state that restores a minimized or maximized window. */
	int SW_RESTORE = 9;

	/**
	 * Called by EnumWindows for each top-level window.
	 */
	interface WNDENUMPROC extends Callback {
		/**
		 * @param hWnd the window
		 * @param data the value passed to EnumWindows
		 * @return true to go on with the enumeration
		 */
		boolean callback(WinDef.HWND hWnd, Pointer data);
	}
}
