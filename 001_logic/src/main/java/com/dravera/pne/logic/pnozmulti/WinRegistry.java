package com.dravera.pne.logic.pnozmulti;

import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.WinReg;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;

/**
 * Reads keys and string values of the Windows registry.
 */
public final class WinRegistry {
	/**
	 * There are no instances; all access goes through the static readers.
	 */
	private WinRegistry() {
	}

	/**
	 * Returns the names of the sub keys of a key.
	 * @param hkey the root key, e.g. -2147483646 for HKEY_LOCAL_MACHINE
	 * @param key the key below the root key
	 * @return the sub key names, or null if the key does not exist or there is no registry
	 */
	public static List<String> readStringSubKeys(int hkey, String key)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		// Where JNA cannot reach the Windows API (for example, off Windows), the LinkageError is
		// reported as "no registry" (null) rather than thrown.
		try {
			WinReg.HKEY root = new WinReg.HKEY(hkey);
			// The existence check comes first, so a missing key gives null instead of the
			// exception registryGetKeys raises for it.
			return Advapi32Util.registryKeyExists(root, key) ? Arrays.asList(Advapi32Util.registryGetKeys(root, key)) : null;
		} catch (LinkageError noRegistry) {
			return null;
		}
	}

	/**
	 * Returns a string value of a key.
	 * @param hkey the root key, e.g. -2147483646 for HKEY_LOCAL_MACHINE
	 * @param key the key below the root key
	 * @param valueName the name of the value
	 * @return the value, or null if the key or value does not exist or there is no registry
	 */
	public static String readString(int hkey, String key, String valueName)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		try {
			WinReg.HKEY root = new WinReg.HKEY(hkey);
			// As above, a missing key or value gives null before registryGetStringValue is called.
			return Advapi32Util.registryValueExists(root, key, valueName) ? Advapi32Util.registryGetStringValue(root, key, valueName) : null;
		} catch (LinkageError noRegistry) {
			return null;
		}
	}
}
