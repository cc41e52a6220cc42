/*
 * Enumeration callback that picks out top-level windows by title. EnumWindows calls callback once
 * per window. A match records the handle and raises the count, and also restores the window and
 * brings it to the front unless _showWindow is cleared. Results live in the instance, so callers
 * read getWindow and getWindowCount after enumeration and use a new finder for each search.
 */
package com.dravera.pne.ui.pnozmulti;

import com.dravera.pne.logic.common.IPneConstants;
import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef;

public class WindowFinder implements com.sun.jna.platform.win32.WinUser.WNDENUMPROC {
	    
		/**
		 * Handle of the last matching window seen, or null if none matched.
		 */
		WinDef.HWND _hWnd = null;
	    int _count = 0;
	    String _subProjectName;
	    String _modifiedSubProjectName;
	    boolean _isMulti = true;
	    boolean _showWindow = true;
	    
	    public WindowFinder(String subProject) {
	    	_subProjectName = subProject;
	    	// Built once here rather than once per window in callback.
	    	_modifiedSubProjectName = addAsteriskToMultiProjectString(_subProjectName);
	    }
	    
	    public WindowFinder(String subProject, boolean isMulti) {
	    	_subProjectName = subProject;
	    	_modifiedSubProjectName = addAsteriskToMultiProjectString(_subProjectName);
	    	_isMulti  = isMulti;
	    }

	    @Override
	    public boolean callback(WinDef.HWND hWnd, Pointer arg1) {
	        com.sun.jna.platform.win32.User32 user32 = com.sun.jna.platform.win32.User32.INSTANCE;
	        char[] windowText = new char[512];
	        // Titles longer than the 512-character buffer are cut; Native.toString stops at the
	        // first NUL.
	        user32.GetWindowText(hWnd, windowText, 512);
	        String wText = com.sun.jna.Native.toString(windowText);

	        // Untitled windows are skipped. Every path returns true, which keeps enumeration
	        // going, so all windows are visited.
	        if (wText == null || wText.equals("")) {
	            return true;
	        }

	        if (_isMulti) {
	        	// Multi mode accepts a title that contains either the plain search string or its
	        	// asterisk form.
	        	if ((wText.contains(_subProjectName))  ||
	        			(wText.contains(_modifiedSubProjectName))) {
	        		// bring the window to the foreground
	        		if(_showWindow)
	        		{
	        			User32.INSTANCE.ShowWindow(hWnd, User32.SW_RESTORE);
	        			User32.INSTANCE.SetForegroundWindow(hWnd);
	        		}
	        		_hWnd = hWnd;
		        	_count++;
		        }
	        } else {
	        	// Single mode needs the whole title to equal the search string.
	        	if (wText.equals(_subProjectName)) {
	        		// bring the window to the foreground
	        		if(_showWindow)
	        		{
		        		User32.INSTANCE.ShowWindow(hWnd, 10);
		        		User32.INSTANCE.SetForegroundWindow(hWnd);
	        		}
	        		_hWnd = hWnd;
		        	_count++;
		        }
	        }	

	        return true;
	    }
	    
	    /**
	     * Looks up one window by exact title without enumerating, and shows it if found; the
	     * recorded handle and count are not changed.
	     */
	    public boolean findWindow(String windowTitle){
	    	WinDef.HWND hwnd = User32.INSTANCE.FindWindow(null,
    				windowTitle);
	    	if (hwnd != null) {
				User32.INSTANCE.ShowWindow(hwnd, com.sun.jna.platform.win32.WinUser.SW_RESTORE);
        		User32.INSTANCE.SetForegroundWindow(hwnd);
				return true;
			}
    		return false;
	    }
	    
	    public WinDef.HWND getWindow() {
	        return _hWnd;
	    }

	    public int getWindowCount() {
	        return _count;
	    }
	    
	    private String addAsteriskToMultiProjectString(String multiProject){
	    	// Splits on runs of whitespace, appends "*" to a token ending in a supported
	    	// extension, and rejoins the tokens with single spaces, leaving none after
	    	// "Configurator". Example: "C:\dir\proj<ext> - PNOZmulti Configurator" becomes
	    	// "C:\dir\proj<ext>* - PNOZmulti Configurator".
	    	String[] splittedString = multiProject.split("\\s+");
	    	StringBuilder ret = new StringBuilder();
	    	for (String element : splittedString){
	    		for( String supportedFileExtension : IPneConstants.SUPPORTED_FILE_EXTENSIONS){
		    		if(element.endsWith(supportedFileExtension)){
		    			element = element+"*";
		    		}
		    	}
	    		if(element.equals("Configurator")){
    				ret.append(element);
    			}
	    		else
	    		{
	    			element = element + " ";
    				ret.append(element);
	    		}
	    	}
	    	return ret.toString();
	    }
	}
