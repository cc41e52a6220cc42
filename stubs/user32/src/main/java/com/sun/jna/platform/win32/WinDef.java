/*
 * Stand-in for jna-platform's com.sun.jna.platform.win32.WinDef: the window handle type (see User32).
 */
package com.sun.jna.platform.win32;

import com.sun.jna.Pointer;
import com.sun.jna.PointerType;

/**
 * Basic Windows types.
 */
public interface WinDef {
	/**
	 * A window handle.
	 */
	class HWND extends PointerType {
		/** A null handle. */
		public HWND() {
		}

		/**
		 * @param pointer the native handle
		 */
		public HWND(Pointer pointer) {
			super(pointer);
		}
	}
}
