/*
 * Compile-time build constants; VERSION_BUILD_COMPLETE joins letter and number into "a1.0.0",
 * while the build number and timestamp stay separate and are not part of it.
 */
package com.dravera.pne.logic;

public class BuildInfo {

	public static final String VERSION_LETTER = "a"; //$NON-NLS-1$
	public static final String VERSION_NUMBER = "1.0.0"; //$NON-NLS-1$
	public static final String BUILD_NUMBER = "112"; //$NON-NLS-1$
	public static final String VERSION_BUILD_COMPLETE = VERSION_LETTER + VERSION_NUMBER;
	public static final String TIMESTAMP = "20150729-1153"; //$NON-NLS-1$
	public static final boolean IS_PRE_RELEASE = true;
}
