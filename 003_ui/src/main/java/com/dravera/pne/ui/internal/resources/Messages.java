/*
 * Holds the UI's translatable texts as public static String fields that Eclipse NLS fills once,
 * when the class is first initialised. The static block passes BUNDLE_NAME and this class to
 * NLS.initializeMessages. NLS then reads messages.properties and its locale variants from this
 * package and, by reflection, assigns each value to the field whose name equals its key exactly.
 * Callers read the fields directly, or pass one to NLS.bind when the text holds {0}-style
 * arguments. A field with no matching key still receives a non-null text saying the message was
 * not found, so a misspelt key shows up on screen instead of as a null.
 */
package com.dravera.pne.ui.internal.resources;

import org.eclipse.osgi.util.NLS;

/**
 * Extending NLS lets callers reach the inherited static bind methods through this class as well as
 * through NLS itself; all state lives in the static fields.
 */
public class Messages extends NLS {

	/**
	 * Base name with dots, which NLS turns into a resource path in this package; it tries
	 * locale-specific variants before falling back to plain messages.properties, and if no file
	 * exists at that path every field gets the not-found text.
	 */
	private static final String BUNDLE_NAME = "com.dravera.pne.ui.internal.resources.messages"; //$NON-NLS-1$

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * NLS assigns only fields that are public and static and skips final ones, so every field here
	 * must stay non-final to receive its text. Declaration order carries no meaning; only the
	 * exact name links a field to its key.
	 */
	public static String AutoSync_Progress_DialogMessage;

	/**
	 * Key matching is case-sensitive and exact: this field's name and its properties key must
	 * agree letter for letter, and a properties entry with no field of the same name is never
	 * assigned.
	 */
	public static String ToolBar_AutoSyncMode_TOOLTIP;

	/**
	 * Spelled Autosync here but AutoSync in the first field; they are distinct keys, and each
	 * properties entry must follow the spelling written on its field.
	 */
	public static String Autosync_Info_Dialog_DONT_SHOW_MESSAGE;

	public static String Dialog_TITLE_Label;

	/**
	 * Close and Delete dialogs each keep their own MultipleProject_LABEL and
	 * MultipleProject_Message_LABEL keys, declared in pairs below, so rewording one dialog's entry
	 * leaves the other's text unchanged.
	 */
	public static String CloseProjectsDialog_MultipleProject_LABEL;

	public static String DeleteProjectsDialog_MultipleProject_LABEL;

	public static String CloseProjectsDialog_MultipleProject_Message_LABEL;

	public static String DeleteProjectsDialog_MultipleProject_Message_LABEL;

	/**
	 * The CreateProjectDialog_ prefix only groups these names for the reader; NLS still matches on
	 * the whole field name, so shortening the prefix means renaming the properties keys too.
	 */
	public static String CreateProjectDialog_ProjectName_LABEL;

	public static String CreateProjectDialog_UseDefault_CheckBox_LABEL;

	public static String CreateProjectDialog_Comment_LABEL;

	public static String CreateProjectDialog_Dialog_TITLE;

	public static String CreateProjectDialog_Dialog_LABEL;

	public static String CreateProjectDialog_Dialog_DESCRIPTION;

	public static String CreateProjectDialog_OKButton_LABEL;

	public static String CreateProjectDialog_CancelButton_LABEL;

	public static String CreateProjectDialog_HelpButton_LABEL;

	/**
	 * These three keys share the UnableToCreateProjectFile_ stem but are looked up one by one; NLS
	 * never falls back from a longer name to a shorter one, so each needs its own entry.
	 */
	public static String CreateProjectDialog_UnableToCreateProjectFile_ERROR;

	public static String CreateProjectDialog_UnableToCreateProjectFile_ProjectOpenedInMulti_ERROR;

	public static String CreateProjectDialog_UnableToCreateProjectFile_PASmotionOpen_ERROR;

	public static String CreateProjectDialog_FileLocation_LABEL;

	public static String CreateProjectDialog_SyncLocation_LABEL;

	public static String CreateProjectDialog_InvalidProjectName_ERROR;

	public static String CreateProjectDialog_InvalidSyncFolder_ERROR;

	public static String CreateProjectDialog_InvalidCharacter_ERROR;

	public static String CreateProjectDialog_InvalidPath_ERROR;

	/**
	 * Whether a text carries {0}-style arguments is decided by its properties value, not by the
	 * field; such a value is filled only when passed to NLS.bind, and read directly the braces
	 * appear as written.
	 */
	public static String CreateProjectDialog_MaximumNumberOfProject_ERROR;

	public static String CreateProjectDialog_BrowseButton_LABEL;

	public static String CreateProjectDialog_Author_LABEL;

	public static String CreateProjectDialog_Version_LABEL;

	public static String CreateProjectDialog_Date_LABEL;

	/**
	 * Fields ending in _ERROR are loaded exactly like labels; the suffix is part of the key and
	 * has no effect on how NLS treats the text.
	 */
	public static String CreateProjectDialog_Rename_ERROR;

	public static String CreateProjectDialog_NoFileName_ERROR;

	public static String CreateProjectDialog_NoProjectDirectory_ERROR;

	public static String CreateProjectDialog_NotUniqueFileName_ERROR;

	public static String CreateProjectDialog_ExchangeFolderDoesNotExist_ERROR;

	public static String CreateProjectDialog_ExchangeFolderNotFolder_ERROR;

	public static String CreateProjectDialog_MaxVariable_ERROR;

	public static String CreateProjectDialog_ExFolderWriteAccess_ERROR;

	public static String CreateProjectDialog_MultiProjectOpen_MESSAGE;

	/**
	 * OpenProjectsDialog_ and OpenSubProjectsDialog_ keys interleave from here; matching suffixes
	 * such as _TITLE and _DESCRIPTION still name separate entries with separate texts.
	 */
	public static String OpenProjectsDialog_TITLE;

	public static String OpenSubProjectsDialog_TITLE;

	public static String OpenProjectsDialog_DESCRIPTION;

	public static String OpenSubProjectsDialog_DESCRIPTION;

	public static String OpenProjectsDialog_Directory_LABEL;

	public static String OpenProjectsDialog_Table_Project_COLUMN;

	public static String OpenProjectsDialog_Table_Path_COLUMN;

	public static String OpenProjectsDialog_SelectToggle_CHECKBOX;

	public static String OpenProjectsDialog_Error_MESSAGE;

	/**
	 * NotUniqueNames_MESSAGE extends the name of the Error_MESSAGE key above but is its own entry;
	 * if its value is absent, this field does not reuse that text.
	 */
	public static String OpenProjectsDialog_Error_NotUniqueNames_MESSAGE;

	public static String ImportProjectsDialog_TITLE;

	public static String ImportProjectsDialog_DESCRIPTION;

	public static String ImportProjectsDialog_Error_MESSAGE;

	public static String ImportProjectsDialog_ProgressMonitor_MESSAGE;

	/**
	 * The Duplicate prefix keeps these keys distinct from the ImportProjectsDialog_ pair above,
	 * even though the suffixes repeat.
	 */
	public static String DuplicateImportProjectsDialog_TITLE;

	public static String DuplicateImportProjectsDialog_DESCRIPTION;

	public static String AutoSyncExportMenu_LABEL;

	public static String AutoSync_Mapping_editor_Label;

	public static String RenameProjectDialog_EmptyProjectName_ERROR;

	public static String RenameProjectDialog_TITLE;

	public static String RenameProjectDialog_NameLength_ERROR;

	public static String RenameHandler_DisplayString;

	public static String ExitProjectDialog_MESSAGE;

	/**
	 * All values are fixed when the class first initialises, using the locale NLS resolves at that
	 * time; a later locale change does not reload these fields.
	 */
	public static String ApplicationWindow_TITLE;

	public static String ProgressMonitorDialog_Operation_In_Progress;

	/**
	 * The ProgressMonitorDialog_SubTask_ keys are independent strings; their order of declaration
	 * says nothing about the order in which callers show them.
	 */
	public static String ProgressMonitorDialog_SubTask_CreatingPASconnectProject;

	public static String ProgressMonitorDialog_SubTask_RemovingMappings;

	public static String ProgressMonitorDialog_SubTask_UpdatingProblemMarkers;

	public static String ProgressMonitorDialog_SubTask_CreatingMappings;

	public static String ProgressMonitorDialog_SubTask_UpdatingIOMappingEditor;

	public static String ProgressMonitorDialog_SubTask_UpdatingProjectManager;

	/**
	 * The AboutPNEProjectDialog_ keys mix suffix casings such as _LABEL, _STRING, _TAB and
	 * _copyright_LABEL; each must be copied exactly into the properties file, because lookup is
	 * case-sensitive.
	 */
	public static String AboutPNEProjectDialog_MESSAGE;

	public static String AboutPNEProjectDialog_THIRD_PARTY_LICENSES;

	public static String AboutPNEProjectDialog_LICENSE_BUTTON;

	public static String AboutPNEProjectDialog_TECH_INFO;

	public static String AboutPNEProjectDialog_Application_Name_LABEL;

	public static String AboutPNEProjectDialog_THIRD_PARTY_LICENSE_TOOL_TIP;

	public static String AboutPNEProjectDialog_SERVICE_PACK_TAB;

	public static String AboutPNEProjectDialog_SERVICE_PACK_LABEL;

	public static String AboutPNEProjectDialog_SERVICE_DEFAULT_STRING;

	public static String AboutPNEProjectDialog_Pilz_Network_Editor_LABEL;

	public static String AboutPNEProjectDialog_Version_LABEL;

	public static String AboutPNEProjectDialog_copyright_LABEL;

	public static String AboutPNEProjectDialog_OK_BUTTON_LABEL;

	public static String AboutPNEProjectDialog_NO_VERSION_AVAILABLE_STRING;

	public static String AboutPNEProjectDialog_NO_LICENSE_FILES_PRESENT_STRING;

	public static String AboutPNEProjectDialog_LOG_LOCATION_BUTTON_LABEL;

	public static String DeleteProjectsDialog_Confirmation_LABEL;

	public static String DeleteSubProjectsDialog_Confirmation_LABEL;

	public static String DeleteSubProjectsDialog_MultipleProject_LABEL;

	public static String DeleteSubProjectsDialog_MultipleProject_Message_LABEL;

	public static String DeleteSubProjectsDialog_MultipleProject_Name_TABLE_COLUMN_HEADER;

	public static String DeleteSubProjectsDialog_MultipleProject_Location_TABLE_COLUMN_HEADER;

	/**
	 * DeleteSubProjects_ here, without Dialog, is a different prefix from the
	 * DeleteSubProjectsDialog_ keys just above; entries for the two groups must keep their own
	 * names.
	 */
	public static String DeleteSubProjects_Exchange_folder_not_accessible_MESSAGE;

	public static String DeleteSubProjects_Not_Allowed_Because_Motion_Top_In_List_MESSAGE;

	public static String DeleteProject_Message;

	public static String CloseProjectsDialog_Confirmation_LABEL;

	/**
	 * The MappingEditor_ keys start here, and another MappingEditor_ field is declared further
	 * down; placement in the class is irrelevant to loading.
	 */
	public static String MappingEditor_ClearSelections_Button_LABEL;

	public static String MappingEditor_ClearSelections_Button_DESCRIPTION;

	/**
	 * MappingEditorHandler_ is a separate prefix from MappingEditor_, so this key stands on its
	 * own despite its position among them.
	 */
	public static String MappingEditorHandler_MappingEditor_Label;

	public static String MappingEditor_Info;

	public static String MappingEditor_SameProject_Error;

	public static String MappingEditor_MapVariablesButton_Errors;

	public static String MappingEditor_Mapping_SafetyEYE_Output_To_SafetyEYE_Input_Error;

	public static String MappingEditor_Both_Combos_SafetyEYE_ToolType_Error;

	public static String MappingEditor_MapVariablesButton_ErrorsAndWarnings;

	public static String MappingEditor_MapVariablesButton_Warnings;

	public static String MappingEditor_SwitchProjectButton_Tooltip;

	public static String MappingEditor_MappingTable_DataType;

	public static String MappingEditor_MappingTable_DeviceName;

	public static String MappingEditor_MappingTable_IPIVariableName;

	public static String MappingEditor_MappingTable_OPIVariableName;

	public static String MappingEditor_MapVariablesButton_Tooltip;

	public static String MappingEditor_InputOutputProjectFilter_Default;

	public static String MappingEditor_InputOutputProjectFilter_ShowAllProjectVariables;

	public static String MappingEditor_Output_Label;

	public static String MappingEditor_Input_Label;

	public static String MappingEditor_VariableMapping_Error_StOutputToFsInput;

	public static String MappingEditor_VariableMapping_Warning_FsOutputToStInput;

	public static String MappingEditor_VariableMapping_Error_Incompatible_Type;

	public static String MappingEditor_VariableMapping_Error_AlreadyMapped;

	public static String MappingEditor_VariableMapping_Error_CorrespondingValueAlreadyMapped;

	public static String MappingEditor_VariableMapping_Assist_VariableCanBeMapped;

	public static String MappingEditor_VariableMapping_Assist_CannotMapVariables;

	public static String MappingEditor_VariableMapping_Assist_InputAlreadyMapped;

	public static String MappingEditor_VariableMapping_Assist_OutputAlreadyMapped;

	public static String MappingEditor_VariableMapping_Assist_Array_Size_Not_Same;

	public static String MappingEditor_VariableMapping_Assist_CannotMapVariables_StOutputToFsInput;

	public static String MappingEditor_InputOutputSourceViewer_Placeholder;

	public static String MappingEditor_InputOutputSourceViewer_NoProposals;

	public static String MappingEditor_VariableMapping_Error_NoCorrespondingSelectedVariableToMap;

	public static String MappingEditor_Table_Element_Count;

	public static String MappingEditor_Hide_Incompatible_proposal_Button_Label;

	public static String MappingEditor_SourceViewerProposal;

	/**
	 * Properties.load drops a value's leading whitespace but keeps trailing whitespace, so any
	 * spacing these two texts need must sit at the end of their values.
	 */
	public static String MappingEditor_Mapping_Row_Validation_ERROR_prefix;

	public static String MappingEditor_Mapping_Row_Validation_WARNING_prefix;

	public static String Open_Project_TITLE;

	public static String ExportDialog_ERROR_MESSAGE;

	/**
	 * Export Failed
	 */
	public static String Export_With_ERRORS_IN_PROJECT_MESSAGE_BOX_MESSAGE;

	/**
	 * Declared between two documented fields but a key of its own; the FATAL_ERRORS and ERRORS
	 * variants may carry different texts.
	 */
	public static String Export_With_FATAL_ERRORS_IN_PROJECT_MESSAGE_BOX_MESSAGE;

	public static String Export_With_Errors_Dialog_MESSAGE_BOX_TITLE;

	/**
	 * Export successful
	 */
	public static String Export_Success_Dialog_MESSAGE_BOX_MESSAGE;

	public static String Sync_Timestamp;

	public static String Autosync_Info_Dialog_MESSAGE_BOX_MESSAGE;

	/**
	 * Export results
	 */
	public static String Export_Success_Dialog_MESSAGE_BOX_TITLE;

	public static String ExportDialog_fail_noMappings_MESSAGE;

	/**
	 * The project cannot be exported. The exchange folder of the project has been updated on this hard disk drive.<br>You need to restart PAS&#8239;connect to prevent erroneous data.
	 */
	public static String ExportDialog_fail_exFolderChanges_MESSAGE;

	public static String Restart_Tool_Dialog_TITLE;

	public static String Restart_Tool_Dialog_Message;

	/**
	 * MappingDataView_ action names follow; each is one string read directly, and a change to one
	 * action's label touches only its own key.
	 */
	public static String MappingDataView_DeleteMappingActionName;

	public static String MappingDataView_PasteMappingActionName;

	public static String MappingDataView_CopyMappingsActionName;

	public static String MappingDataView_CopyMappingInputActionName;

	public static String MappingDataView_CopyMappingOutputActionName;

	public static String MappingDataView_CopyMappingInputOutputActionName;

	public static String MappingDataView_OutputColumn_HEADER_LABEL;

	public static String MappingDataView_InputColumn_HEADER_LABEL;

	public static String MappingDataView_OperationInProgress;

	/**
	 * MappingDataViewLabel and MappingDataViewLabel_NoProject are separate keys despite the shared
	 * stem; if the _NoProject entry is absent, its field gets the not-found text, not this one.
	 */
	public static String MappingDataViewLabel;

	public static String MappingDataViewLabel_NoProject;

	public static String MappingDataView_MappingErrorMessage_UnableToResolveVariableByAddress;

	public static String MappingDataView_MappingWarningMessage_MappedFStoST;

	public static String MappingDataView_Filter_Placeholder;

	public static String MappingDataView_Clear_Filter_Tooltip;

	public static String MappingDataView_DisplayingVariables;

	public static String MappingDataView_SelectAllMappingsAction;

	public static String ProjectExplorer_LoadingProject;

	public static String ProjectExplorer_Master;

	/**
	 * OpenDialog_ is a different prefix from OpenProjectsDialog_ above; the two groups share no
	 * entries.
	 */
	public static String OpenDialog_Project_Already_Open;

	public static String OpenDialog_Max_Projects_Reached;

	public static String OpenDialog_Max_SubProjects_Reached;

	public static String OpenDialog_Load_Project_Failed;

	public static String OpenDialog_Load_Projects_Failed;

	public static String OpenDialog_No_Valid_Project;

	/**
	 * The capital V in InValid is part of the key; a properties entry spelled Invalid would not
	 * reach this field.
	 */
	public static String OpenDialog_InValid_Path_Root;

	public static String OpenDialog_ThisProject_InvalidXML;

	public static String OpenDialog_SelectedProjects_InvalidXML;

	public static String OpenDialog_SelectedProjects_MAX_MULTI_PROJECTS_Exceeded;

	public static String OpenDialog_SelectedProjects_MAX_DEVICES_Exceeded;

	public static String OpenDialog_First_Project_Must_Be_PNOZmulti;

	public static String ProblemsViewLabel_NoProject;

	/**
	 * Like the MappingDataViewLabel pair, ProblemsViewLabel and ProblemsViewLabel_NoProject are
	 * two unrelated lookups.
	 */
	public static String ProblemsViewLabel;

	public static String ProblemsView_DescColumn;

	public static String ProblemsView_LocColumn;

	public static String ProblemsView_GoToAction;

	public static String ProblemsView_Summary;

	public static String PropertiesView_Title_ProjectLabel;

	public static String PropertiesView_Title_SubProjectLabel;

	public static String PropertiesView_Title_DeviceLabel;

	/**
	 * The PropertiesView_TableColumn_Property_ keys form one flat set; any grouping by Device,
	 * Project, SubProject or ExportContent exists only in the names, not in how they load.
	 */
	public static String PropertiesView_TableColumn_Property;

	public static String PropertiesView_TableColumn_Property_Device_Comment;

	public static String PropertiesView_TableColumn_Property_Device_RTFL;

	public static String PropertiesView_TableColumn_Property_Device_IpAddress;

	public static String PropertiesView_TableColumn_Property_Device_Name;

	public static String PropertiesView_TableColumn_Property_Device_OrderNumber;

	public static String PropertiesView_TableColumn_Property_Device_ProductType;

	public static String PropertiesView_TableColumn_Property_Device_Sid;

	public static String PropertiesView_TableColumn_Property_Project_Author;

	public static String PropertiesView_TableColumn_Property_Project_ApprovedBy;

	public static String PropertiesView_TableColumn_Property_Project_Comment;

	public static String PropertiesView_TableColumn_Property_Project_Crc;

	public static String PropertiesView_TableColumn_Property_Project_CreationDate;

	public static String PropertiesView_TableColumn_Property_Project_Location;

	public static String PropertiesView_TableColumn_Property_SubProject_Location;

	public static String PropertiesView_TableColumn_Property_Project_lastExportDate;

	public static String PropertiesView_TableColumn_Property_Project_Name;

	public static String PropertiesView_TableColumn_Property_Project_SyncFolder;

	public static String PropertiesView_TableColumn_Property_Project_Version;

	public static String PropertiesView_TableColumn_Property_ExportContent_Name;

	public static String PropertiesView_TableColumn_Property_ExportContent_Comment;

	public static String PropertiesView_TableColumn_Property_ExportContent_ExportDate;

	/**
	 * TableColumn_Value sits among the Property_ keys but has no Property_ segment in its name;
	 * its entry must be keyed without it.
	 */
	public static String PropertiesView_TableColumn_Value;

	public static String PropertiesView_TableColumn_Property_ExportContent_FileChecksum;

	public static String PropertiesView_Edit_Sync_PAS_Dialog_Title;

	public static String PropertiesView_Edit_Sync_PAS_Dialog_Message;

	public static String EditPropertyDialog_Shell_Title;

	public static String EditPropertyDialog_Property;

	public static String ExportDialog_DESCRIPTION;

	public static String Help_Handler_MessageBox_ApplicationNotFound_Title;

	public static String Help_Handler_MessageBox_Text_HHexe;

	public static String Help_Handler_MessageBox_Text_generic;

	public static String Help_Handler_Link_Message;

	public static String Backup_ProgressDialog_Message;

	public static String ProgressDialog_SubTask_CreatingBackup;

	public static String Backup_Created_Message;

	public static String Backup_MPNOZProjectsOpen_Message;

	public static String Backup_PASmotionProjectsOpen_Message;

	public static String WelcomePage_logo_Label_TagLine_Text;

	public static String WelcomePage_Welcome_Header;

	public static String WelcomePage_Welcome_paragraph;

	public static String WelcomePage_recent_projects;

	/**
	 * Defines the text displayed above intro video arrow.
	 */
	public static String WelcomePage_intro_video_arrow_text;

	/**
	 * Defines the text displayed on link "New Project".
	 */
	public static String WelcomePage_New_project;

	public static String WelcomePage_AboutPASconnect;

	public static String WelcomePage_Readme;

	public static String WelcomePage_Readme_File_Not_Found;

	public static String WelcomePage_Go_To_Main_View;

	public static String WelcomePage_Show_Welcome_At_Launch;

	/**
	 * MappingView_ differs from MappingDataView_ above by one word, so these keys match none of
	 * that group's entries.
	 */
	public static String MappingView_Paste_InvalidFormat_Message;

	public static String MappingView_Mappings_Not_Created_Message;

	public static String Edit_Exchange_Folder_Dialog_Title;

	public static String Edit_Exchange_Folder_Dialog_Description;

	public static String Edit_Exchange_Folder_Dialog_Label;

	public static String BackupHandler_DialogTitle;

	public static String BackupHandler_MsgCannotSaveToRootOrDrive;

	/**
	 * The Preferences_ keys pair _Title and _Label suffixes; each suffix is a separate entry, and
	 * NLS does not link the pairs in any way.
	 */
	public static String Preferences_Do_Not_Show_AutoSync_Warning_At_Startup_Title;

	public static String Preferences_Do_Not_Show_AutoSync_Warning_At_Startup_Label;

	public static String Preferences_Show_Welcome_Page_At_Startup_Title;

	public static String Preferences_Warnings_Node_Title;

	public static String Preferences_Create_Output_Data_Message_Bypass_Title;

	public static String Preferences_Create_Output_Data_Message_Bypass_Label;

	public static String Preferences_Project_Directory_Default_Location_Title;

	public static String Preferences_Project_PNOZ_Directory_Default_Location_Title;

	public static String Preferences_Backup_Output_Directory_Default_Location_Title;

	public static String Preferences_Print_Report_Directory_Default_Location_Title;

	public static String Preferences_Invalid_Directory_Does_Not_Exist;

	public static String Preferences_Browse_LABEL;

	public static String Preferences_Directory_Label;

	public static String Export_OutputFolder_as_Zip;

	public static String Export_OutputFolderZip_Success_Message_And_Path;

	/**
	 * This MappingEditor_ field is declared apart from the rest of its prefix; only its exact name
	 * matters to NLS.
	 */
	public static String MappingEditor_Mapping_Warning_Marker_UI_FS_TO_ST;

	public static String Preferences_ApplyButton;
	public static String Preferences_RestoreDefaultsButton;

	public static String Configurator_launch_CannotFindProject;

	/**
	 * The Report_ keys are plain strings like the rest; any arguments in their values are filled
	 * only through NLS.bind by the caller.
	 */
	public static String Report_Title;

	public static String Report_Title_Project_Name;

	public static String Report_Page_Title_General_Information;

	public static String Report_Page_Title_Mapping_Information;

	public static String Report_General_Details_Header;

	public static String Report_General_Details_Last_Saved_Date;

	public static String Report_General_Details_Bus_Master;

	public static String Report_Connection_Information_Header;

	public static String Report_Connection_Information_Project;

	public static String Report_Connection_Information_Connection_Details;

	public static String Report_Connection_Information_Device;

	public static String Report_Projects_Header;

	public static String Report_Projects_Project;

	public static String Report_Mapping_Information_Project_Name;

	public static String Report_Projects_CRC;

	public static String Report_Mapping_Information_Inputs;

	public static String Report_Mapping_Information_Data_Source;

	public static String Report_Mapping_Information_Outputs;

	public static String Report_Mapping_Information_Data_Sink;

	public static String Report_General_Error;

	public static String Report_No_Associated_Program_Error;

	public static String Report_Projects_Type;

	public static String Report_Mapping_Information_Network;

	public static String PASmotion_Running_MESSAGE;

	public static String OpenProject_ERROR_MaxNumberOfDevices;

	/**
	 * _MESSAGE_1 and _MESSAGE_2 are independent keys; NLS loads each on its own, and any joining
	 * of the two texts is left to the code that reads them.
	 */
	public static String Error_MaxDevicesExceeded_MESSAGE_1;

	public static String Error_MaxDevicesExceeded_MESSAGE_2;

	/**
	 * Four prefixes appear in this group: RestoreWizardDlg_, RestoreWizardPageOne_,
	 * RestoreWizardPageTwo_ and RestoreWizard_. An entry written under the wrong one leaves its
	 * field showing NLS's not-found text.
	 */
	public static String RestoreWizardDlg_Title;

	public static String RestoreWizardPageOne_Title;

	public static String RestoreWizardPageOne_Desc;

	public static String RestoreWizardPageTwo_Title;

	public static String RestoreWizardPageTwo_Desc;

	public static String RestoreWizardPageOne_ArchiveLabel;

	public static String RestoreWizardPageOne_BrowseForArchive;

	public static String RestoreWizardPageOne_SaveLocationLabel;

	public static String RestoreWizardPageOne_BrowseForSaveLocation;

	public static String RestoreWizard_SelectFile_Message;

	public static String RestoreWizard_BlankLocation_Message;

	public static String RestoreWizard_SaveLocDoesNotExist_Message;

	public static String RestoreWizard_InvalidFolder_Message;

	public static String RestoreWizard_InvalidArchiveFile_Message;

	public static String RestoreWizardPageTwo_ExFolderLabel;

	public static String RestoreWizard_BlankExFolder_Message;

	public static String RestoreWizard_ExFolderNotExists_Message;

	public static String RestoreWizard_ExFolderNotEmpty_Message;

	public static String RestoreWizardPageTwo_BrowseForExFolder;

	public static String RestoreWizardPageTwo_ProjectExists;

	public static String RestoreWizard_Project_Exists_MESSAGE;

	public static String RestoreWizard_Next_Button;

	public static String RestoreWizard_Back_Button;

	public static String RestoreWizard_Finish_Button;

	public static String RestoreWizard_Cancel_Button;

	public static String RestoreWizard_ERROR_Max_Projects_Reached_MESSAGE;

	/**
	 * A key with no group prefix at all; it is matched by its full name like every other field.
	 */
	public static String Not_To_Root_Directory;

	public static String ProgressMonitor_Task_OpeningProject;

	public static String ProgressMonitor_Task_Synchronise;

	public static String PNOZ_Multi_Not_Installed_MESSAGE;

	public static String PNOZ_Multi_Project_DoesNotExist_MESSAGE;

	public static String PNOZ_Multi_Open_No_Valid_Multi_Project_MESSAGE;

	public static String PNOZ_Multi_Open_No_Valid_XML_MESSAGE;

	public static String PNOZ_Multi_No_Write_access_MESSAGE;

	public static String PNOZ_Multi_OpenProjectsToBeDeleted;

	/**
	 * Declared apart from the other PropertiesView_Title_ fields; position in the class does not
	 * affect loading, only the exact name.
	 */
	public static String PropertiesView_Title_SubProjectLabel_PASmotion;

	public static String Configurator_Not_Installed_MESSAGE;

	/**
	 * Adding a text means adding a public static String field here and a key of the same name to
	 * the properties files. Removing a field leaves any matching entry unused, with no error at
	 * load time.
	 */
	public static String Multiple_Same_PNOZProjects_Open;
}
