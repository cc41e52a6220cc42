/*
 * Stand-in for jna-platform's com.sun.jna.platform.win32.User32 (Windows user32.dll): only the
 * functions the configurator window search calls. jna-platform's own interface uses the stdcall
 * convention, which JNA refuses off Windows; this one loads the same library name with the C
 * convention, which stubs/user32/user32.c provides.
 */
package com.sun.jna.platform.win32;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.win32.W32APIOptions;

/**
 * The user32 functions that find, restore and focus top-level windows.
 */
public interface User32 extends Library, WinUser {
	/** The loaded library. */
	User32 INSTANCE = Native.load("user32", User32.class, W32APIOptions.DEFAULT_OPTIONS); //$NON-NLS-1$

	/**
	 * Calls the callback for each top-level window.
	 * @param lpEnumFunc the callback
	 * @param data passed on to the callback
	 * @return true when the enumeration completed
	 */
	boolean EnumWindows(WNDENUMPROC lpEnumFunc, Pointer data);

	/**
	 * Copies the title of a window.
	 * @param hWnd the window
	 * @param lpString receives the title
	 * @param nMaxCount the size of lpString
	 * @return the length of the title
	 */
	int GetWindowText(WinDef.HWND hWnd, char[] lpString, int nMaxCount);

	/**
	 * Sets the show state of a window.
	 * @param hWnd the window
	 * @param nCmdShow the show state, e.g. SW_RESTORE
	 * @return true when the window was visible before
	 */
	boolean ShowWindow(WinDef.HWND hWnd, int nCmdShow);

	/**
	 * Brings a window to the foreground.
	 * @param hWnd the window
	 * @return true when the window was brought to the foreground
	 */
	boolean SetForegroundWindow(WinDef.HWND hWnd);

	/**
	 * Finds a top-level window by class name and title.
	 * @param lpClassName the class name or null
	 * @param lpWindowName the title or null
	 * @return the window or null
	 */
	WinDef.HWND FindWindow(String lpClassName, String lpWindowName);
}
