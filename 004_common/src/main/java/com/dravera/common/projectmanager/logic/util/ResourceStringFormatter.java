package com.dravera.common.projectmanager.logic.util;

import org.eclipse.osgi.util.NLS;

/**
 * Fills message patterns.
 */
public final class ResourceStringFormatter {

	private ResourceStringFormatter() {
	}

	/**
	 * Replaces {0}, {1}, ... in the pattern by the arguments, as {@link NLS#bind(String, Object[])} does.
	 */
	public static String formatResource(String pattern, Object... arguments) {
		// Unlike MessageFormat, a single quote here needs no doubling.
		return NLS.bind(pattern, arguments);
	}
}
