/*
 * Toggles automatic synchronization from a menu or tool item and brings every PNE project in line
 * with the new mode. Any item sets the global auto-sync flag from its selection state. Only a
 * direct menu item also broadcasts the state and does the follow-up work. Turning the mode on
 * syncs and exports each project, refreshes the views and explorer tree, and then warns the user.
 * Turning it off repopulates problem markers instead. The workbench saved in execute is what
 * export later closes on a safety loop error.
 */
package com.dravera.pne.ui.handlers;

import com.dravera.common.engtoolexport.logic.ResourceUtils;
import com.dravera.common.logic.ProjectList;
import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.common.ExportUtils;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.common.SyncUtils;
import com.dravera.pne.logic.problemsview.MarkerUtils;
import com.dravera.pne.logic.project.AutoSyncUtils;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.ui.dialogs.AutoSyncWarningDialog;
import com.dravera.pne.ui.dialogs.PneProgressMonitorDialog;
import com.dravera.pne.ui.events.EventConstants;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.PneMessageDialog;
import com.dravera.pne.ui.parts.ProjectExplorer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.AboutToShow;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.menu.MDirectMenuItem;
import org.eclipse.e4.ui.model.application.ui.menu.MItem;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuElement;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 *
 * Handler for the auto synchronization mode.
 *
 */
public class AutoSyncModeHandler {
  private final String AUTOSYNC_TOOLBAR_ID = "com.dravera.pne.ui.trimbar.autosync";
  private static Logger _logger = LogManager.getLogger(AutoSyncModeHandler.class);
  @Inject
  private IEventBroker _eventBroker;

  @Inject
  EPartService partService;

  /**
   * Kept from the last execute call so that export can close the application; it is null before
   * the first call.
   */
  IWorkbench _workbench;

  @Execute
  public void execute(MItem item, IWorkbench workbench) {
    // The flag follows the item's selection for every item type, before the menu-only branch
    // below.
    AutoSyncUtils.turnAutoSyncOn(item.isSelected());
    _workbench = workbench;
    if (item instanceof MDirectMenuItem) {
      // Tells other toolbar contributions the new selection state, so they can reflect it.
      _eventBroker.send("toolBarContributions", item.isSelected());
      if (item.isSelected()) {
        syncExportFolders();
        AutoSyncWarningDialog dialog = new AutoSyncWarningDialog(GUIUtils.getActiveShell());
        dialog.open();
      } else {
        refreshProjectMarkers();
      }
    }
  }

  /**
   * Called to refresh every time before menu show.
   *
   * @param items
   */
  @AboutToShow
  public void aboutToShow(List<MMenuElement> items) {
    // Not implemented yet.
  }

  /**
   * Enabled only when at least one project exists.
   *
   * @return true if there is at least one project
   */
  @CanExecute
  public boolean canExecute() {
    // Disabled while the project list is empty, since there is nothing to synchronize.
    if (ProjectList.getInstance().getAllProjects().size() < 1) {
      return false;
    }
    return true;
  }

  private void syncExportFolders() {
    PneProgressMonitorDialog progressMonitorDialog =
            new PneProgressMonitorDialog(GUIUtils.getActiveShell());

    _logger.info("[User Action] Autosynchronize has been selected by the user in the toolbar");
    try {
      // The dialog forks a worker and cannot be cancelled, but the worker only posts the loop to
      // the UI thread, so the project work itself runs there.
      progressMonitorDialog.run(true, false, monitor -> {
        monitor.beginTask(Messages.ProgressMonitorDialog_Operation_In_Progress, IProgressMonitor.UNKNOWN);
        Display.getDefault().asyncExec(() -> {
          final List<Project> projects = ProjectUtils.getAllPneProject();
          for (Project project : projects) {
            // Each project is synced first, then exported, then the mapping, problems and
            // properties views are told to update for it.
            final CommandStatus cmdStatus = SyncUtils.syncFiles(project);
            GUIUtils.getDisplay().syncExec(() -> {
              // Errors are shown only when the status is not OK and carries a message; an empty
              // message fails silently.
              if (!cmdStatus.isOK() && (!cmdStatus.getMessage().isEmpty())) {
                MessageDialog.openError(GUIUtils.getDisplay().getActiveShell(),
                        Messages.ApplicationWindow_TITLE, cmdStatus.getMessage());
              }
            });
            export(project);
            _eventBroker.send(EventConstants.VARIABLE_MAPPING__REFRESH, project);
            _eventBroker.send(EventConstants.PROBLEMS_VIEW__REFRESH, project);
            _eventBroker.send(EventConstants.PROPERTIES_VIEW__UPDATE, project);
            _eventBroker.send(EventConstants.VARIABLE_MAPPING__UPDATE, project);
            if (partService != null) {
              MPart projectExPart = partService.findPart("com.dravera.common.projectmanager");
              // The explorer may not exist yet, so its tree is refreshed only when it is found.
              ProjectExplorer projectExplorer = HandlerUtil.getProjectExplorer(projectExPart);
              if (projectExplorer != null) {
                projectExplorer.refreshTree();
              }
            }
          }
        });
      });
    } catch (InvocationTargetException exception) {
      // Both failures of the progress run are only logged, and the mode stays switched on.
      _logger.info(exception.getMessage(), exception);
    } catch (InterruptedException exception) {
      _logger.info(exception.getMessage(), exception);
    }

  }

  private void export(final Project project) {
    try {
      final ExportUtils exportUtils = new ExportUtils();
      try {
        // The export target is derived from the project's sync folder, so it follows wherever that
        // folder points.
        exportUtils.export(project,
                ResourceUtils.INSTANCE
                        .getPASconnectExportFolder(new File(project.getSyncFolder())));
      } catch (SafetyLoopException e) {
        LogManager.getLogger(AutoSyncModeHandler.class).info(e.getMessage(), e);
        new PneMessageDialog(com.dravera.pne.logic.resource.internal.Messages.Export_ERROR_SafetyLoop_General_Error,
                "error");
        // A safety loop error ends the whole application after it has been logged.
        _workbench.close();
      }
    } catch (IOException e) {
      // IO failures from the export or the folder lookup are logged at error level, and processing
      // goes on with the next project.
      _logger.error(e.getMessage(), e);
    }

  }

  /**
   * Queued on the UI thread: markers are rebuilt for every project, and the problems view is
   * refreshed for each in turn.
   */
  private void refreshProjectMarkers() {
    Display.getDefault().asyncExec(() -> {
      final List<Project> projects = ProjectUtils.getAllPneProject();
      for (Project project : projects) {
        MarkerUtils.INSTANCE.populateMarkers(project);
        _eventBroker.send(EventConstants.PROBLEMS_VIEW__REFRESH, project);
      }
    });
  }

}
