/*
 * Loads three values from a root-level plugin.properties through NLS.initializeMessages, which
 * works without extending NLS; each field name is its key.
 */
package com.dravera.pne.ui.internal.resources;

import org.eclipse.osgi.util.NLS;

public class PluginProperties {

	private static final String BUNDLE_NAME = "plugin"; //$NON-NLS-1$

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, PluginProperties.class);
	}

	public static String WELCOME_PERSPECTIVE_ID;
	public static String PLATFORM_URI_UI;
	public static String BUNDLE_URI_UI;

}
