/*
 * Backs the create-output commands of the project explorer with these steps: check that exactly
 * one project is selected, check sync state and project errors with dialogs, export the project
 * into its exchange export folder, optionally zip that folder, and write log entries to the
 * exchange folder. Export and zip run in a non-cancelable progress dialog on a worker thread. Each
 * writes its result into a one-element array that starts as a failure status, so a run that throws
 * leaves that failure in place. Results are returned as CommandStatus objects and failures are
 * shown to the user in dialogs.
 */
package com.dravera.pne.ui.handlers.utils;

import com.dravera.common.engtoolexport.logic.ResourceUtils;
import com.dravera.common.logic.IProject;
import com.dravera.common.projectmanager.logic.util.DateUtil;
import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.common.ExportUtils;
import com.dravera.pne.logic.export.exception.ExportException;
import com.dravera.pne.logic.log.ExFolderLogger;
import com.dravera.pne.logic.perferences.GeneralToolPreferences;
import com.dravera.pne.logic.perferences.PreferenceValue;
import com.dravera.pne.logic.problemsview.MarkerUtils;
import com.dravera.pne.logic.project.AutoSyncUtils;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.ui.dialogs.CreateOutputDataMessageDialog;
import com.dravera.pne.ui.dialogs.PneProgressMonitorDialog;
import com.dravera.pne.ui.handlers.HandlerUtil;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.PneMessageDialog;
import com.dravera.pne.ui.parts.ProjectExplorer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;

public class ExportUIController {

  /**
   * Middle part of the zip file name, placed between the project name and the backup date stamp.
   */
  private static final String ZIP_FILENAME = "_OutputData_"; //$NON-NLS-1$
  
  /**
   * Injected workbench; the export worker closes it after an unexpected exception.
   */
  @Inject
  IWorkbench _workbench;

  public ExportUIController() {
    // nothing to do
  }

  /**
   * True only when the part is the project manager view and exactly one selected object is an
   * IProject. For example, two selected projects or one selected folder give false.
   */
  public boolean canExecute(MPart part, ESelectionService selectionService) {

    if (part.getElementId().equals("com.dravera.common.projectmanager")) { //$NON-NLS-1$
      ProjectExplorer projectExplorer = HandlerUtil.getProjectExplorer(part);
      if (projectExplorer.getSelectedObjects().size() == 1) {
        Object selected = projectExplorer.getSelectedObjects().get(0);
        if (selected instanceof IProject) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Precondition: canExecute returned true, so the selection holds exactly one element and it is
   * an IProject; otherwise get(0) or the cast throws.
   */
  public IProject getIProject(MPart part) {
    ProjectExplorer projectExplorer = HandlerUtil.getProjectExplorer(part);
    Object selected = projectExplorer.getSelectedObjects().get(0);
    return (IProject) selected;
  }

  /**
   * Shows an error dialog and returns false when the project carries an exchange-folder error
   * marker; otherwise returns true without showing anything.
   */
  public boolean isInputDataSynchronised(IProject project) {
    Project pne = (Project) project.getRootModelObject();


    /*
     * First check if the export environment of the project has changed.
     */
    if (MarkerUtils.INSTANCE.findExFolderErrorMarker(pne) != null) {
      MessageDialog.openError(GUIUtils.getActiveShell(), Messages.Export_With_Errors_Dialog_MESSAGE_BOX_TITLE,
          Messages.ExportDialog_fail_exFolderChanges_MESSAGE);
      return false;
    }
    return true;

  }

  public boolean isProjectErrorFree(IProject project) {
    /*
     * Show confirmation dialog (errors in project)
     */
    ExportUtils exportUtils = new ExportUtils();
    // Any value other than 1 or 2 falls through to true without a dialog.
    int allowExport = exportUtils.checkForProjectExportErrors(project);

    // 2: fatal errors, export not allowed; 1: errors, user has to confirm
    if (allowExport == 2) {
      MessageDialog.openError(GUIUtils.getActiveShell(), Messages.Export_With_Errors_Dialog_MESSAGE_BOX_TITLE,
          Messages.Export_With_FATAL_ERRORS_IN_PROJECT_MESSAGE_BOX_MESSAGE);
      return false;
    } else {
      if (allowExport == 1) {
        // With value 1 the result depends on the user: OK in the confirm dialog returns true,
        // Cancel returns false.
        return MessageDialog.openConfirm(GUIUtils.getActiveShell(), Messages.Export_With_Errors_Dialog_MESSAGE_BOX_TITLE,
            Messages.Export_With_ERRORS_IN_PROJECT_MESSAGE_BOX_MESSAGE);
      }
    }
    return true;
  }

  /**
   * Export folder is derived from the project's sync folder; if resolving it fails, the IO message
   * is returned as a status with code 4 and no export runs. After the run, a failed status is
   * shown as a MultiStatus dialog when it carries an ExportException, or as a message otherwise. A
   * SafetyLoop failure then closes the workbench, and a success triggers a synchronous
   * properties-view update.
   */
  public CommandStatus export(IProject project, IEventBroker broker, IWorkbench workbench) {
    Project pneProject = (Project) project.getRootModelObject();
    /** The path of the export folder. */
    String fileName = ""; //$NON-NLS-1$
    // On success fileName holds the absolute path; the empty initial value only satisfies definite
    // assignment, since the catch block returns.
    try {
      fileName = ResourceUtils.INSTANCE
          .getPASconnectExportFolder(new File(pneProject.getSyncFolder()))
          .getAbsolutePath();
    } catch (IOException ioException) {
      Logger log = LogManager.getLogger(ExportUIController.class);
      log.error(ioException);
      new PneMessageDialog(ioException.getMessage(), "error"); //$NON-NLS-1$
      return new CommandStatus(pneProject, 4, ioException.getMessage(),
          CommandStatus.CommandStatusID.ExportPASconnect);

    }

    /**
     * The status of the finished export operation. Will be set when the export operation has been finished.
     */
    final CommandStatus[] exportResultArray =
        new CommandStatus[] {new CommandStatus(project, 4,
            Messages.ExportDialog_ERROR_MESSAGE,
            CommandStatus.CommandStatusID.ExportPASconnect)};

    /*
     * The output folder and project name
     */
    final File exportLocation = new File(fileName);

    /*
     * Open a progress monitor dialog for monitoring the export progress. The export will run in a seperate
     * thread, while the user interface is locked.
     */
    PneProgressMonitorDialog pmd = new PneProgressMonitorDialog(GUIUtils.getActiveShell());
    // Fork true and cancelable false in the JFace run call: the export runs off the UI thread and
    // the user cannot cancel it.
    try {
      // The lambda can only assign into an array element, not a local, which is why the result is
      // held in a one-element array.
      pmd.run(true, false, monitor -> {
        monitor.beginTask(Messages.ProgressMonitorDialog_Operation_In_Progress, IProgressMonitor.UNKNOWN);
        ExportUtils exportUtils = new ExportUtils();
        try {
          exportResultArray[0] = exportUtils.export(pneProject, exportLocation, monitor);
          
        } catch (Exception e) {
          LogManager.getLogger(ExportUIController.class).info(e.getMessage(), e);
          // This code runs on the worker thread, so the dialog and the workbench close are
          // marshalled to the UI thread with syncExec; the worker waits until they finish.
          GUIUtils.getDisplay().syncExec(() -> {
            new PneMessageDialog(com.dravera.pne.logic.resource.internal.Messages.Export_ERROR_SafetyLoop_General_Error,
                "error"); //$NON-NLS-1$
            _workbench.close();
          });
        }
      });

    } catch (InvocationTargetException | InterruptedException exception) {
      // An exception from the run is only logged; exportResultArray still holds its initial
      // failure status, which is then handled below like any other failure.
      LogManager.getLogger(ExportUIController.class).info(exception.getMessage(), exception);
    }

    CommandStatus exportResult = exportResultArray[0];

    /*
     * If the export wasn't successful show the failure, otherwise notify the properties view.
     */
    if (!exportResult.isOK()) {

      // The status's attached object decides the dialog: an ExportException brings its own
      // MultiStatus of detail errors.
      if (exportResult.getObject(Object.class) instanceof ExportException) {
        ExportException exportException = exportResult.getObject(ExportException.class);
        MultiStatus multiStatus = exportException.getErrorStatus();
        ErrorDialog.openError(Display.getCurrent().getActiveShell(), Messages.ApplicationWindow_TITLE, ResourceStringFormatter
            .formatResource(com.dravera.pne.logic.resource.internal.Messages.Export_PdoSizeIsGreaterThanSpecified_DIALOG_TITLE, pneProject.getName())
            , multiStatus);
      } else {
        new PneMessageDialog(exportResult.getMessage(), "error"); //$NON-NLS-1$
      }
                 

      if (exportResult.getID() == CommandStatus.CommandStatusID.SafetyLoop) {
        workbench.close();
      }

    } else {
      // IEventBroker.send delivers synchronously, so properties-view listeners have handled the
      // project before this method returns.
      broker.send("PROPERTIES_VIEW/UPDATE", pneProject); //$NON-NLS-1$
    }
    return exportResult;
  }
  
  public void showExportWarningMessage() {
    /*
     * Show warning dialog
     */
    GeneralToolPreferences generalToolPreferences = new GeneralToolPreferences();
    // The preference is a string; Boolean.valueOf gives true only for "true" in any case, so a
    // missing or other value shows the warning dialog.
    if (! Boolean.valueOf(generalToolPreferences.get(PreferenceValue.CREATE_OUTPUT_BYPASS_WARNING_MESSAGE))) {
      CreateOutputDataMessageDialog dialog = new CreateOutputDataMessageDialog(GUIUtils.getActiveShell());
      dialog.open();
    }
  }
  
  public void logExportToExchangeFolder(IProject project) {
    Project pneProject = (Project) project.getRootModelObject();
    List<String> extraLogEntries = new ArrayList<String>();
    // The sync timestamp line is added only when auto-sync is off, and it comes before the success
    // message.
    if (!AutoSyncUtils.isAutoSyncOn()) {
      extraLogEntries.add(NLS.bind(Messages.Sync_Timestamp, DateUtil.createAutoSyncDate()));
    }
    extraLogEntries.add(Messages.Export_Success_Dialog_MESSAGE_BOX_MESSAGE);
    ExFolderLogger.log(pneProject, extraLogEntries);
  }
  
  /**
   * Same entries as logExportToExchangeFolder, followed by a line naming the project and the zip
   * path.
   */
  public void logCreateOutputAsZipToExchangeFolder(IProject project, String zipPath) {
    Project pneProject = (Project) project.getRootModelObject();
    List<String> extraLogEntries = new ArrayList<String>();
    if (!AutoSyncUtils.isAutoSyncOn()) {
      extraLogEntries.add(NLS.bind(Messages.Sync_Timestamp, DateUtil.createAutoSyncDate()));
    }
    extraLogEntries.add(Messages.Export_Success_Dialog_MESSAGE_BOX_MESSAGE);
    extraLogEntries.add(NLS.bind(Messages.Export_OutputFolderZip_Success_Message_And_Path, project.getName(), zipPath));    
    ExFolderLogger.log(pneProject, extraLogEntries);
  }

  /**
   * Compresses the project's export folder, derived from its sync folder, into a zip written under
   * the given exportLocation. A failure to resolve the folder returns a status with code 4 before
   * any progress dialog opens.
   */
  public CommandStatus zipOutputFolder(IProject project, final String exportLocation) {

    Project pneProject = (Project) project.getRootModelObject();
    
    final File outputFolder;
    try {
      outputFolder = ResourceUtils.INSTANCE
          .getPASconnectExportFolder(new File(pneProject.getSyncFolder()));
    } catch (IOException ioException) {
      Logger log = LogManager.getLogger(ExportUIController.class);
      log.error(ioException);
      new PneMessageDialog(ioException.getMessage(), "error"); //$NON-NLS-1$
      return new CommandStatus(pneProject, 4, ioException.getMessage(),
          CommandStatus.CommandStatusID.CompressOutputFolder);
    }

    // Starts as a failure so that an exception or interruption inside the runnable leaves a non-OK
    // result.
    final CommandStatus[] exportResultArray =
        new CommandStatus[] {new CommandStatus(project, 4,
            Messages.ExportDialog_ERROR_MESSAGE,
            CommandStatus.CommandStatusID.CompressOutputFolder)};

    PneProgressMonitorDialog pmd = new PneProgressMonitorDialog(GUIUtils.getActiveShell());
    try {
      pmd.run(true, false, new IRunnableWithProgress() {
        
        @Override
        public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
          monitor.beginTask(Messages.ProgressMonitorDialog_Operation_In_Progress, IProgressMonitor.UNKNOWN);
          // The name is built when the worker starts, so the date stamp reflects that moment. For
          // exportLocation "/out" and project "P" it is "/out", the platform separator,
          // "P_OutputData_", the backup date string, then ".zip".
          String compressFileName = new StringBuilder(exportLocation)
              .append(File.separator).append(project.getName())
              .append(ZIP_FILENAME)
              .append(DateUtil.createBackupDate())
              .append(".zip").toString(); //$NON-NLS-1$
          ExportUtils exportUtils = new ExportUtils();
          exportResultArray[0] = exportUtils
              .compressOutputFolder(outputFolder.getAbsolutePath(), compressFileName, monitor);
          
        }
      });
       
    } catch (InvocationTargetException | InterruptedException e) {
      LogManager.getLogger(ExportUIController.class).info(e.getMessage(), e);
    }

    CommandStatus exportResult = exportResultArray[0];

    // Unlike export, a failed zip is logged at error level and shown as a plain message, and the
    // workbench is never closed.
    if (!exportResult.isOK()) {
      LogManager.getLogger(ExportUIController.class).error(exportResult.getMessage());
      new PneMessageDialog(exportResult.getMessage(), "error"); //$NON-NLS-1$
    }
    return exportResult;
  }

}
