package com.dravera.pne.logic.perferences;

import com.dravera.pne.logic.common.IPneConstants;

/**
 * Each entry pairs a stored key name with its default, kept as a string. Booleans are stored as
 * "true" or "false" and read back with Boolean.parseBoolean.
 */
public enum PreferenceValue {
	AUTO_SYNC("autosync_enable", String.valueOf(true)), 
	AUTO_SYNC_WARNING("autosync_warning_enable", String.valueOf(true)), 
	SHOW_WELCOME_PAGE("show_welcome_page", String.valueOf(false)),
	/**
	 * The key text is stored in preferences as written, so changing its spelling would orphan
	 * values that were saved earlier.
	 */
	CREATE_OUTPUT_BYPASS_WARNING_MESSAGE("create_ouptut_bypass_warning_message", String.valueOf(false)), 
	PROJECT_FOLDER_DEFAULT_LOCATION("projects_default_location", IPneConstants.DEFAULT_PNE_PROJECT_DIRECTORY),
	PNOZ_PROJECT_DEFAULT_LOCATION("pnoz_project_default_location", IPneConstants.PILZ_FOLDER_IN_DEFAULT_USER_DIRECTORY),
	BACKUP_FOLDER_DEFAULT_LOCATION("backup_restore_folder_default_location", IPneConstants.DEFAULT_PNE_BACKUP_DIRECTORY),
	PRINT_TARGET_DIRECTORY("print_target_directory_location", IPneConstants.DEFAULT_PNE_PROJECT_DIRECTORY);
	
	/**
	 * Enum constructors run before the field initializers below, so the "" initializers would
	 * overwrite the values set here.
	 */
	private PreferenceValue(final String name, final String defaultValue) {
		this.setName(name);
		this.setDefault(defaultValue);
	}

	private String _name = "";
	private String _defaultValue = "";

	/**
	 * Gets the value of {@link #_name}.
	 *
	 * @return the value of {@link #_name}.
	 */
	public String getName() {
		return this._name;
	}

	/**
	 * Gets the value of {@link #_defaultValue}.
	 *
	 * @return the value of {@link #_defaultValue}.
	 */
	public String getDefault() {
		return this._defaultValue;
	}

	/**
	 * Sets the {@link #_name}.
	 *
	 * @param name
	 *            the name to set.
	 */
	private void setName(String name) {
		this._name = name;
	}

	/**
	 * Sets the {@link #_defaultValue}.
	 *
	 * @param value
	 *            the value to set.
	 */
	private void setDefault(String value) {
		this._defaultValue = value;
	}
}
