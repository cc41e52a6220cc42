package com.dravera.pne.logic.common;

import java.io.File;

public class StringUtil {

	public static final String EMPTY = "";

	/**
	 * Checks whether the given string is null or empty.
	 * 
	 * @param string the given string.
	 * @return is the given string null or empty.
	 */
	public static boolean isEmptyOrNull(String string) {
		if (string == null || string.isEmpty()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Append file separator at the end of the given string.
	 * 
	 * @param string the given string.
	 * @return the given string with the file separator at the end.
	 */
	public static String appendFileSeparator(String string) {
		if (string != null && !string.endsWith(File.separator)) {
			return string + File.separator;
		}
		return string;
	}
	
	/**
	 * Returns the index of the nth occurrence, counting from 1, or -1 if there are fewer. For
	 * example, ordinalIndexOf("a/b/c", "/", 2) returns 3. An n of 0 or less behaves like 1, and
	 * overlapping matches count.
	 */
	public static int ordinalIndexOf(String str, String substr, int n) {
	    int pos = str.indexOf(substr);
	    while (--n > 0 && pos != -1) {
	        pos = str.indexOf(substr, pos + 1);
	    }
	    return pos;
	}
}
