package com.dravera.common.internal.resources;

import org.eclipse.osgi.util.NLS;

/**
 * Texts of the library, read from messages.properties in this package.
 */
public class Messages extends NLS {

	/**
	 * The bundle is the messages.properties file in this package, named without its extension.
	 */
	private static final String BUNDLE_NAME = "com.dravera.common.internal.resources.messages"; //$NON-NLS-1$

	/**
	 * Header of the name column in the list of projects to delete.
	 */
	public static String DeleteProjectsDialog_MultipleProject_Name_TABLE_COLUMN_HEADER;

	/**
	 * Header of the location column in the list of projects to delete.
	 */
	public static String DeleteProjectsDialog_MultipleProject_Location_TABLE_COLUMN_HEADER;

	static {
		// Fills each public static String field from the key of the same name, so field names must
		// match the keys.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
