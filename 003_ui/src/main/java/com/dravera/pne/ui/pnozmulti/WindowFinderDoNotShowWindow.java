/*
 * WindowFinder variant that records matching windows without restoring or raising them, for
 * callers that only need to know a window exists.
 */
package com.dravera.pne.ui.pnozmulti;

import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef;

public class WindowFinderDoNotShowWindow extends WindowFinder{
//	if subproject open, find window, do not bring it to front
	public WindowFinderDoNotShowWindow(String multiProject) {
		super(multiProject);
	}
	public WindowFinderDoNotShowWindow(String multiProject, boolean isMulti) {
		super(multiProject, isMulti);
	}
	@Override
	public boolean callback(WinDef.HWND hWnd, Pointer arg1) {
		// Cleared before each delegation, so the base callback records matches but skips
		// ShowWindow and SetForegroundWindow.
		_showWindow = false;
		return super.callback(hWnd, arg1);
	}
	@Override
	public boolean findWindow(String windowTitle){
    	WinDef.HWND hwnd = User32.INSTANCE.FindWindow(null,
				windowTitle);
    	if (hwnd != null) {
			return true;
		}
		return false;
    }
}
