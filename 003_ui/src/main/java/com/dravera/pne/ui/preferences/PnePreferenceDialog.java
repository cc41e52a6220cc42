/*
 * Builds the application's preference dialog on the active shell with its own PreferenceManager.
 * It registers four directory-location pages as top-level nodes: project, PNOZ project, backup
 * folder and print report. Each page is created with its title text and wrapped in a
 * PreferenceNode keyed by one of the node ID constants. The JFace dialog then shows those nodes
 * and builds each page when it is selected.
 */
package com.dravera.pne.ui.preferences;

import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.pne.ui.internal.resources.Messages;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;

/**
 * PNE preferences dialog
 *
 */
public class PnePreferenceDialog extends PreferenceDialog
{

  /**
   * ID strings for preference nodes; a node's ID is the key that PreferenceManager looks it up by.
   */
  public final String GENERAL_PREFERENCE_NODE_ID = "General";
  public final String AUTOSYNC_STARTUP_WARNING_PREFERENCE_NODE_ID = "showAutoSyncWarningOnStart";
  public final String WELCOME_PAGE_PREFERNCE_NODE_ID = "showWelcomePage";
  public final String BYPASS_CREATE_OUTPUT_DATA_MESSAGE_NODE_ID = "bypassCreateOutputDataMessage";
  public final String DEFAULT_PROJECT_LOCATION_PAGE_NODE_ID = "defaultPneProjectLocationPage";
  public final String DEFAULT_PNOZ_PROJECT_LOCATION_PAGE_NODE_ID = "defaultPnozProjectLocationPage";
  public final String DEFAULT_BACKUP_FOLDER_LOCATION_PAGE_NODE_ID = "defaultBackupFolderLocationPage";
  public final String DEFAULT_PRINT_REPORT_LOCATION_PAGE_NODE_ID = "defaultPrintReportLocationPage";
  public final String WARNING_GENERAL_PREFERENCE_NODE_ID = "warningsGeneralBlankPnePage";

  public PnePreferenceDialog()
  {
    // The manager is created fresh for each dialog, so the nodes added below exist only in this
    // instance.
    super(GUIUtils.getActiveShell(), new PreferenceManager());

    // Returns the manager passed to super, which receives the nodes.
    PreferenceManager manager = getPreferenceManager();

    AutoSyncWarningOnStartPrefPage autoSyncWarningOnStartPrefPage = new AutoSyncWarningOnStartPrefPage(Messages.Preferences_Do_Not_Show_AutoSync_Warning_At_Startup_Title);
    DefaultPneProjectLocationPage defaultPneProjectLocationPage = new DefaultPneProjectLocationPage(Messages.Preferences_Project_Directory_Default_Location_Title);
    DefaultPNOZmultiProjectLocationPage defaultPnozProjectLocationPage = new DefaultPNOZmultiProjectLocationPage(Messages.Preferences_Project_PNOZ_Directory_Default_Location_Title);
    DefaultBackupProjectLocationPage defaultBackupProjectLocationPage = new DefaultBackupProjectLocationPage(Messages.Preferences_Backup_Output_Directory_Default_Location_Title);
    DefaultPrintReportLocationPage defaultPrintReportLocationPage = new DefaultPrintReportLocationPage(Messages.Preferences_Print_Report_Directory_Default_Location_Title);

    /* add nodes so they show up on the preference page. */
    PreferenceNode defaultPneProjectLocationNode = new PreferenceNode(DEFAULT_PROJECT_LOCATION_PAGE_NODE_ID, defaultPneProjectLocationPage);
    // Each node is added straight under the root, with no parent node, in the order of these
    // calls.
    manager.addToRoot(defaultPneProjectLocationNode);
    
    PreferenceNode defaultPnozProjectLocationNode = new PreferenceNode(DEFAULT_PNOZ_PROJECT_LOCATION_PAGE_NODE_ID, defaultPnozProjectLocationPage);
    manager.addToRoot(defaultPnozProjectLocationNode);
    
    PreferenceNode defaultBackupFolderLocationNode = new PreferenceNode(DEFAULT_BACKUP_FOLDER_LOCATION_PAGE_NODE_ID, defaultBackupProjectLocationPage);
    manager.addToRoot(defaultBackupFolderLocationNode);

    PreferenceNode defaultPrintReportLocationNode = new PreferenceNode(DEFAULT_PRINT_REPORT_LOCATION_PAGE_NODE_ID, defaultPrintReportLocationPage);
    // The print-report page is registered last, after the three location pages above.
    manager.addToRoot(defaultPrintReportLocationNode);

  }
}
