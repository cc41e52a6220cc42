package com.dravera.pne.ui.parts.util;

/**
 * Keys for values kept in a part's persisted state; renaming one orphans values that were saved
 * under the old key.
 */
public interface PersistedStateKeys {
	/**
	 * [String Persisted State Key] The name of the project.
	 */
	String PNE_PROJECT_NAME = "PNE_PROJECT"; //$NON-NLS-1$

	/**
	 * [String Persisted State Key] The name of the input SubProject.
	 */
	String MAPPING_EDITOR__INPUT_PROJECT_NAME = "MAPPING_EDITOR__INPUT_PROJECT_NAME"; //$NON-NLS-1$

	/**
	 * [String Persisted State Key] The name of the input Device.
	 */
	String MAPPING_EDITOR__INPUT_DEVICE_NAME = "MAPPING_EDITOR__INPUT_DEVICE_NAME"; //$NON-NLS-1$

	/**
	 * [String Persisted State Key] The name of the output SubProject.
	 */
	String MAPPING_EDITOR__OUTPUT_PROJECT_NAME = "MAPPING_EDITOR__OUTPUT_PROJECT_NAME"; //$NON-NLS-1$

	/**
	 * [String Persisted State Key] The name of the output Device.
	 */
	String MAPPING_EDITOR__OUTPUT_DEVICE_NAME = "MAPPING_EDITOR__OUTPUT_DEVICE_NAME"; //$NON-NLS-1$

}
