/*
 * Loads localized text into the public static String fields below. When the class is first used,
 * its static block passes the bundle base name and this class to NLS. NLS reads the matching
 * properties file and assigns each value to the field whose name equals its key. Callers then read
 * the fields directly as plain strings; the class holds no other state and has no methods of its
 * own.
 */
package com.dravera.pne.logic.resource.internal;

import org.eclipse.osgi.util.NLS;

/**
 * Extending NLS lets initializeMessages fill these fields reflectively after class load, so each
 * field has to stay public, static and non-final; a final field could not be assigned that way.
 */
public class Messages extends NLS
{
  /**
   * Base name of the properties bundle, written with dots like a class name. NLS turns it into a
   * path and looks for messages.properties in this package, plus locale-specific variants such as
   * messages_de.properties for the active locale.
   */
  private static final String BUNDLE_NAME = "com.dravera.pne.logic.resource.internal.messages"; //$NON-NLS-1$

  /**
   * Each field name is also its key in the properties file. If a field is renamed without renaming
   * its key, or the other way round, the field does not end up null. NLS fills it with its own
   * missing-message text, which then appears wherever the field is shown.
   */
  public static String        General_ERROR_Message;
  public static String        BackupProject_CompactingFiles;
  public static String        Import_ERROR_ProjectAlreadyExists;
  public static String        Import_ERROR_MaxNumberOfProject;
  public static String        Import_ERROR_MaxNumberOfVariables;
  public static String        Import_ERROR_ProjectTypeMismatch;
  public static String        Import_ERROR_FailedToImport;
  public static String        Import_ERROR_NoValidProjectFound;
  public static String        Save_ERROR_General_SaveError;
  // ---- Open Project Error DIALOG Text.
  public static String        OpenProject_ERROR_CannotOpenProject;
  public static String        OpenProject_ERROR_CannotOpenProjectBecauseLocked;
  public static String        OpenProject_ERROR_ProjectChecksumFailure;
  public static String        OpenProject_ERROR_InvalidExchangeFolderLink;
  public static String        OpenProject_ERROR_MaxNumberOfVariables;
  public static String        OpenProject_ERROR_MaxNumberOfVariables_Close;
  public static String        OpenProject_ERROR_NotPMNEToolType;
  // -------------------
  public static String        ProgressMonitorDialog_Task_OpeningPASconnectProject;
  /**
   * Only names are matched during loading, so the order of the fields has no effect. A new key can
   * be declared anywhere in the list, as long as the properties file has an entry with the same
   * name.
   */
  public static String        SyncProject_ERROR_ExchangeFolderMissing;
  public static String        SyncProject_ERROR_ExchangeFoldersDeleted;
  public static String        SyncProject_ERROR_ExchangeFolderEmpty;
  public static String        SyncProject_ERROR_FileModifiedExternally;
  public static String        SyncProject_ERROR_SubProjectFileModifiedExternally;
  public static String        ProgressMonitorDialog_Task_ImportingSubProject;
  public static String        SyncProject_ERROR_MixedProjectTypes_LoadNoProject;
  public static String        SyncProject_ERROR_PNOZProjectType_LoadNoProject;
  public static String        SyncProject_ERROR_MixedProjectTypes_LoadSomeProjects;
  public static String        SyncProject_ERROR_InvalidProjects;
  public static String        SyncProject_ERROR_CannotReadFromFolder;
  public static String        SyncProject_ERROR_CannotWriteToFolder;
  public static String        SyncProject_Progress_MESSAGE;
  public static String        SyncProject_ERROR_Invalid_File;
  public static String        Export_ProgressMonitor_DIALOG_TITLE;
  public static String        Export_ProgressMonitor_ProcessingMappings_MESSAGE;
  public static String        Export_ProgressMonitor_ProcessingProject_MESSAGE;
  public static String        ProgressMonitorDialog_SubTask_ComparingSubProject;
  public static String        ProgressMonitorDialog_SubTask_RemovingSubProject;
  public static String        ProgressMonitorDialog_SubTask_SavingExport;

  public static String        ProgressMonitorDialog_SubTask_ValidatingSubProject;
  public static String        ProgressMonitorDialog_SubTask_LoadingSubProject;
  public static String        ProgressMonitorDialog_SubTask_LoadingProject;
  public static String        ProgressMonitorDialog_SubTask_NormalisingImportedSubProjectData;
  public static String        ProgressMonitorDialog_SubTask_ValidatingSafetyData;
  public static String        ProgressMonitorDialog_SubTask_SavingPASconnectProject;
  public static String        ProgressMonitorDialog_Task_Synchronize_MESSAGE;
  /**
   * Title text and message text are separate keys, so each one is looked up and localized
   * independently, and each needs its own entry in every locale file.
   */
  public static String        Export_PdoSizeIsGreaterThanSpecified_DIALOG_TITLE;
  public static String        Export_ERROR_PdoSizeIsGreaterThanSpecified;
  public static String        Export_ERROR_PdoSizeIsGreaterThanSpecified_ProjectAndDevice;
  public static String        Export_ERROR_SafetyLoop_General_Error;
  public static String        Export_ERROR_General_Save_Error;
  public static String        Export_ERROR_Failure_To_Create_Export_Folder_MESSAGE;
  public static String        Mapping_ERROR_Invalid_Mapping_Variable;
  public static String        Mapping_ERROR_Invalid_Mapping_SafetyType;
  public static String        Mapping_ERROR_Invalid_Mapping_DataType;
  public static String        Mapping_WARNING_MappingFSVariable_to_STVariable;

  public static String        ProblemsView_NumberOfErrorMessages_LABEL;
  public static String        ProblemsView_NumberOfWarningMessages_LABEL;
  public static String        ProblemsView_NumberOfInfoMessages_LABEL;

  public static String        RestoreWizardMaxVarReached_Message;
  public static String        RestoreWizardExFolderNotCreated_Message;
  public static String        RestoreWizardFilesNotCopied_Message1;

  public static String        Mapping_ERROR_AlreadyMapped;
  public static String        Mapping_ERROR_MappingInputToInput;
  public static String        Mapping_ERROR_MappingOutputToOutput;
  public static String        Mapping_ERROR_Mapping_SafetyEYE_Output_To_SafetyEYE_Input;
  public static String        Mapping_ERROR_Mapping_Array_Variables_Sizes_Not_Equal;
  public static String        Mapping_ERROR_Mapping_To_Same_Subproject;

  public static String        ProblemsView_Duplicate_IP_Message;
  public static String        ProblemsView_AutoSync_Timestamp_PNOZ;
  public static String        ProblemsView_AutoSync_Timestamp;
  public static String        ProblemsView_AutoSync_BuildProjects;
  public static String        ProblemsView_AutoSync_BuildProjects_PNOZ_MULTI;
  public static String        ProblemsView_AutoSync_ChangeMappings;
  public static String        ProblemsView_SyncFolder_Update_Message;
  public static String        ProblemsView_SyncFolder_Missing_Message;
  public static String        ProblemsView_AutoSync_Max_Devices_Exceeded;
  public static String        ProblemsView_Mixed_Safetynet_Module_Versions;
  public static String        ProblemsView_Safetynet_Module_Version_1_0_And_PAS_Motion;

  public static String        MappingEditor_Mapping_Warning_Marker_Message_FS_TO_ST;
  public static String        MappingDataView_NoProject;

  public static String        CompressFiles_Error_AtLeastOneFile;
  public static String        CompressFiles_Error_AlreadyExists;
  public static String        CompressFiles_Error_DriveNotAccessible;
  public static String        CompressFiles_Error_CannotCreateFolder;
  public static String        CompressFiles_Error_NotAFolder;
  public static String        CompressFiles_Error_NoReadAccess;
  public static String        CompressFiles_Error_NoWriteAccess;
  public static String        PNOZ_Multi_Not_Installed_MESSAGE;
  public static String        InvalidCharacter_ERROR;

  public static String        OutputDataAsZip_NoFilesToCompress;
  public static String        BackupProject_NoFilesToCompress;
  public static String        FailedToDeleteSubProjectFromDisk_MESSAGE;
  public static String        Dialog_TITLE_Label;

  public static String        Import_ERROR_MaxNumberOfDevices;
  public static String        OpenProject_ERROR_MaxNumberOfDevices;
  public static String        Import_ERROR_NoPNOZmultiProject;
  public static String        Mapping_ERROR_Mapping_To_Same_PASmotionDevice;
  public static String        Mapping_ERROR_DIS3_Already_Mapped_To_3_Devices;


	/**
	 * The _1 and _2 suffixes are ordinary parts of the key names. Each field needs its own entry
	 * in the properties file, and NLS loads them as two unrelated strings without joining them.
	 */
	public static String Autosync_Error_MaxDevicesExceeded_1;
	public static String Autosync_Error_MaxDevicesExceeded_2;

  //  zip extract errors
  public static String GRP_MISC_ZIP_ERROR_FILE_OUTSIDE_EXTRA_TARGET;
  /**
   * If a value contains placeholders such as {0}, NLS stores it exactly as written; the
   * placeholders are only filled in later, for example through NLS.bind when the text is used.
   */
  public static String GRP_MISC_ZIP_ERROR_TOO_MANY_FILES;
  public static String GRP_MISC_ZIP_ERROR_FILE_TOO_BIG;

  /**
   * Runs once, when the class is initialized. Any first read of a field triggers class
   * initialization, so every field has been assigned by NLS before a caller can see its value.
   */
  static
  {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }
}
