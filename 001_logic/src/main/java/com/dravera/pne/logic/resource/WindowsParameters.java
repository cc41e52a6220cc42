package com.dravera.pne.logic.resource;

import java.io.File;

/**
 * Contains the windows specific parameters for the application.
 * 
 *
 */
public enum WindowsParameters {

	INSTANCE;

	/**
	 * Provides the name of the OS type system property;
	 */
	public final String OS_TYPE_PROPERTY = "os.name"; //$NON-NLS-1$

	/**
	 * Provides the OS String identifier for Windows type;
	 */
	public final String WIN_OS_PROPERTY = "WIN"; //$NON-NLS-1$

	/**
	 * Provides the name of the APPDATA system variable
	 */
	public final String APPDATA_PROPERTY = "APPDATA"; //$NON-NLS-1$

	/**
	 * Provides the name of the user home system property
	 */
	public final String USER_HOME_PROPERTY = "user.home"; //$NON-NLS-1$

	public final String DEFAULT_PILZ_FOLDER = "Acme"; //$NON-NLS-1$

	public final String DEFAULT_PMNE_FOLDER = "PNOZmulti Network Editor"; //$NON-NLS-1$

	public final String LOG_FOLDER = "logs"; //$NON-NLS-1$

	/**
	 * Retrieves the application folder for this OS where application data should
	 * be stored.
	 * 
	 * @return the application folder
	 */
	public String getAppDataFolder() {
		// The OS name is upper-cased so that the match against the Windows marker does not depend
		// on case.
		String osName = System.getProperty(OS_TYPE_PROPERTY).toUpperCase();

		// On Windows the folder comes from the APPDATA environment variable, elsewhere from the
		// user home; if APPDATA is unset, the string null becomes part of the path.
		String appFolder = osName.contains(WIN_OS_PROPERTY) ? System.getenv(APPDATA_PROPERTY)
				: System.getProperty(USER_HOME_PROPERTY);
		appFolder = appFolder + File.separator + DEFAULT_PILZ_FOLDER + File.separator + DEFAULT_PMNE_FOLDER;

		File folder = new File(appFolder);
		if (!folder.exists()) {
			// The result of mkdirs is not checked, so the path is returned even if it could not be
			// created.
			folder.mkdirs();
		}

		return appFolder;
	}

	public String getLogFileLocation() {
		// The logs subfolder itself is not created here, only its parent application folder.
		String logFileLocation = getAppDataFolder() + File.separator + LOG_FOLDER;
		return logFileLocation;
	}
}
