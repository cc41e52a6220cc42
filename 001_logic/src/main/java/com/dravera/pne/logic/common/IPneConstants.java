package com.dravera.pne.logic.common;

import java.io.File;

/**
 * Interface containing common constants for PASconnect.
 */
public interface IPneConstants {

	/**
	 * The default user name.
	 */
	String DEFAULT_USER_NAME = "user.name";

	/**
	 * The directory where MULTI projects will be stored.
	 */
	String DEFAULT_PNE_PROJECT_FOLDER = "PNOZmulti Network Editor Projects";

	/**
	 * The directory for exporting resource bundles.
	 */
	String DEFAULT_PNE_EXCHANGE_FOLDER = "PNOZmulti Network Editor Exchange";

	/**
	 * The default location of the user directory hosting Pilz data.
	 */
	String DEFAULT_USER_DIRECTORY = System.getenv("USERPROFILE");

	/**
	 * The Pilz folder in the default user directory.
	 */
	String PILZ_FOLDER_IN_DEFAULT_USER_DIRECTORY = DEFAULT_USER_DIRECTORY + File.separator + "Pilz";

	/**
	 * The default location of the system drive.
	 */
	String SYSTEM_DRIVE = System.getenv("SystemDrive");

	/**
	 * The default roaming location of the user directory hosting Pilz data.
	 */
	String DEFAULT_EXCHANGE_DIRECTORY = DEFAULT_USER_DIRECTORY + File.separator + "AppData" + File.separator + "Roaming"
			+ File.separator + "Pilz";

	/**
	 * The default date format.
	 */
	String DEFAULT_DATE_FORMAT = "dd/MM/yy";

	/**
	 * The name of the Windows directory hosting Copy MULTI's project files.
	 */
	String DOCUMENTS_DIRECTORY = "Documents";

	/**
	 * The default location of the directory hosting Copy MULTI's project files.
	 */
	String DEFAULT_PNE_PROJECT_DIRECTORY = DEFAULT_USER_DIRECTORY + File.separatorChar + DOCUMENTS_DIRECTORY
			+ File.separatorChar + DEFAULT_PNE_PROJECT_FOLDER;

	/**
	 * The directory hosting the temporary files.
	 */
	String PNE_TEMP_FOLDER_NAME = "temp";
	/**
	 * Interface fields are initialised once, when the interface is first used. Changing the
	 * environment later does not change these paths.
	 */
	String DEFAULT_PNE_TEMP_DIRECTORY = PILZ_FOLDER_IN_DEFAULT_USER_DIRECTORY + File.separatorChar + PNE_TEMP_FOLDER_NAME;

	/**
	 * The directory where the temporary resource bundles will be stored when exported.
	 */
	String DEFAULT_PNE_EXCHANGE_DIRECTORY = DEFAULT_EXCHANGE_DIRECTORY + File.separatorChar + DEFAULT_PNE_EXCHANGE_FOLDER;

	/**
	 * The directory in which project backups are saved.
	 */
	String DEFAULT_PNE_BACKUP_DIRECTORY = DEFAULT_EXCHANGE_DIRECTORY + File.separatorChar + "Project Backups"
			+ File.separatorChar + "PNOZmulti Network Editor";

	/**
	 * The extension for a PASconnect Project in the platform folder.
	 */
	String PNE_PROJECT_SUFFIX = ".pneproject";

	/**
	 * The extension for a MULTI project file.
	 */

	String PNOZ_PROJECT_SUFFIX = ".mpnoz";

	/**
	 * The extension for a MULTI project file connected to motion bus 0(MB0).
	 */
	String PNOZ_PROJECT_SUFFIX_MB0 = ".mpnoz";

	/**
	 * The extension for a MULTI project file connected to motion bus 1(MB1).
	 */
	String PNOZ_PROJECT_SUFFIX_MB1 = ".mpnoz2";

	/**
	 * The extension for a PASmotion project file.
	 */
	String PAS_MOTION_PROJECT_SUFFIX = ".motion";

	/**
	 * The SafetyNet Module e.g. PMI, Version v1.0 Firmware legacy.
	 */
	String SAFETYNET_MODULE_VERSION_1_0_FIRMWARE_LEGACY = "v2";

	/**
	 * The SafetyNet Module e.g. PMI, Version v1.0, Firmware 0100.
	 */
	String SAFETYNET_MODULE_VERSION_1_0_FIRMWARE = "v1.0 (FW 0100)";

	/**
	 * The SafetyNet Module e.g. PMI, Version v1.1, Firmware 0101.
	 */
	String SAFETYNET_MODULE_VERSION_1_1_FIRMWARE = "v1.1 (FW 0101)";

	/**
	 * The array of supported file extensions.
	 */
	String[] SUPPORTED_FILE_EXTENSIONS = { PNOZ_PROJECT_SUFFIX, PNOZ_PROJECT_SUFFIX_MB1, PAS_MOTION_PROJECT_SUFFIX };

	/**
	 * The array of supported PNOZ file extensions.
	 */
	String[] SUPPORTED_PNOZ_FILE_EXTENSIONS = { PNOZ_PROJECT_SUFFIX, PNOZ_PROJECT_SUFFIX_MB1 };

	/**
	 * The extension for a subproject, produced during export of a MULTI device.
	 */
	String SUB_PROJECT_SUFFIX = ".xmi";

	/**
	 * The default prefix name assigned to PASconnect product.
	 */
	String PNE_PROJECT_PREFIX = "project";

	/**
	 * The maximum number of copy MULTI subprojects allowed.
	 */
	int MAX_NUMBER_SUBPROJECTS = 10000;

	/**
	 * The maximum number of MULTI projects permitted.
	 */
	int MAX_MULTI_PROJECTS = 16;

	/**
	 * The maximum number of PNOZmulti and PASmotion devices permitted in a given PASconnect project.
	 */
	int MAX_DEVICES_IN_PROJECT = 16;

	/**
	 * The maximum number of app variables allowed.
	 */
	int MAX_APP_VARIABLES = 50000;

	/**
	 * The recommended maximum number of PNE Projects .
	 */
	int MAX_NUMBER_PNE_PROJECTS = 20;

	/**
	 * The current PNE product version.
	 */
	String PNE_VERSION = "11.5.0";

	/**
	 * The default folder where exports are placed.
	 */
	String DEFAULT_EXPORT_FOLDER = "PNOZmulti Network Editor Output";

	String DOT = ".";

	String ELIPSIS = "...";

	String COLON = ":";

	String SPACE = " ";

	String COLON_SPACE = COLON + SPACE;

	String EMPTY_STRING = "";

	String TXT_EXTENSION = ".txt";

	String COMMA_SPACE = ", ";

	String HYPHEN = "-";

	String UNDERSCORE = "_";

	String NEWLINE = "\n";

	String TAB = "\t";

	String ERROR = "error";

	String WARNING = "warning";

	String INFORMATION = "information";

	/**
	 * A String used to locate the mapping data view in the workbench.
	 */
	String MAPPING_VIEW = "Mapping Data View";

	/**
	 * A marker containing information about a variable. This information is required by PASconnect validation methods.
	 */
	String MARKER_ATTRIBUTE_VARIABLE = "VariableMapping";

	/**
	 * The empty string among marker attributes.
	 */
	String MARKER_EMPTY_VALUE = "";

	/**
	 * A marker containing information about a variable source's project.
	 */
	String MARKER_ATTRIBUTE_INPUT_PROJECT = "InProject";

	/**
	 * A marker containing information about a variable destination's project.
	 */
	String MARKER_ATTRIBUTE_OUTPUT_PROJECT = "OutProject";

	/**
	 * A marker containing information about a variable's source device.
	 */
	String MARKER_ATTRIBUTE_INPUT_DEVICE = "InDevice";

	/**
	 * A marker containing information about a variable's destination device.
	 */
	String MARKER_ATTRIBUTE_OUTPUT_DEVICE = "OutDevice";

	/**
	 * A marker containing information about the reason of a marker's creation.
	 */
	String MARKER_ATTRIBUTE_ERRORTYPE = "ErrorType";

	/**
	 * A marker containing information about the auto sync time of a folder.
	 */
	String MARKER_ATTRIBUTE_AUTOSYNCTIME = "AutoSyncTime";

	/**
	 * A marker value containing information about the reason of a marker's creation.
	 */
	String MARKER_ERRORTYPE_MAPPINGERROR = "MappingError";

	/**
	 * A marker value containing information about the reason of a marker's creation, AutoSyncTimeErrorMarker.
	 */
	String MARKER_ERRORTYPE_AUTOSYNCTIME = "AutoSyncTime";

	/**
	 * A marker value informing the user of a successful auto sync.
	 */
	String MARKER_ERRORTYPE_AUTOSYNCINFO = "AutoSyncInfo";

	/**
	 * A marker value informing the user that the mapping could not be performed automatically.
	 */
	String MARKER_ERRORTYPE_AUTOSYNCMAPPINGINFO = "AutoSyncMappingInfo";

	/**
	 * A marker value informing the user that changes were performed to the export directory since the last sync.
	 */
	String MARKER_ERRORTYPE_EXFOLDERCHANGE = "ChangeInExFolder";

	/**
	 * A marker value informing the user that too many devices were detected in a project directory.
	 */
	String MARKER_ERRORTYPE_MAXDEVICESEXCEEDED = "MaxDevicesExceeded";

	/**
	 * A marker value informing the user that there is a mix of MULTI SafetyNet Module Versions e.g. v1.0 and v1.1
	 * firmware.
	 */
	String MARKER_WARNINGTYPE_MIXED_SAFETYNET_MODULE_VERSIONS = "MixOfMultiSafetynetModuleVersions";

	/**
	 * A marker value informing the user that there is a mix of PAS-motion project and MULTI projects with safetyNet
	 * Module Version v1.0 (fw 0100 and above).
	 */
	String MARKER_ERRORTYPE_MIXED_PAS_MOTION_AND_SAFETYNET_MODULE_VERSION_V1_0 = "MixOfPasMotionAndMultiSafetynetModuleVersion_1_0";

	String MARKER_ATTRIBUTE_PNE = "PNE";

	String PMI = "PMI";

	String PC = "PC";

	/**
	 * A symbol that is not allowed to be used in the name of variables, groups and cycle times.
	 */
	String OPENING_SQUARE_BRACKET = "[";

	/**
	 * A symbol that is not allowed to be used in the name of variables, groups and cycle times.
	 */
	String CLOSING_SQUARE_BRACKET = "]";

	/**
	 * The minimum assignable SID value.
	 */
	int MIN_SID_VALUE = 1;


	String ZIP_EXTENSION = ".zip";

	/**
	 * The default set of locale strings into a PNE Project.
	 */
	String DEFAULT_LOCALES_INI_STRING = "SupportedLocales=en,de";

	/**
	 * The folder name for reports.
	 */
	String REPORTS_FOLDER = "Reports";
}
