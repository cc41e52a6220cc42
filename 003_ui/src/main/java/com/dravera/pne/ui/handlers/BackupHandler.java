/*
 * Backs up the projects selected in the project explorer into a folder the user picks. execute
 * first refuses when any subproject file is open in an external configurator window, then stores
 * the workbench and opens a directory dialog. A filesystem root is rejected as the target folder.
 * saveBackup runs a progress dialog whose worker, for each project, syncs files, notifies
 * listeners through the event broker, exports, and writes a timestamped .par archive, sending its
 * message dialogs to the UI thread with syncExec. The _workbench field links execute to export,
 * which closes the workbench after a safety-loop failure.
 */
package com.dravera.pne.ui.handlers;

import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.logic.ResourceUtils;
import com.dravera.common.logic.IProject;
import com.dravera.common.projectmanager.logic.util.DateUtil;
import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.backuprestore.BackupProject;
import com.dravera.pne.logic.common.ExportUtils;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.common.SyncUtils;
import com.dravera.pne.logic.perferences.GeneralToolPreferences;
import com.dravera.pne.logic.perferences.PreferenceValue;
import com.dravera.pne.logic.problemsview.MarkerUtils;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.SubProject;
import com.dravera.pne.ui.dialogs.PneProgressMonitorDialog;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.PneMessageDialog;
import com.dravera.pne.ui.parts.ProjectExplorer;
import com.dravera.pne.ui.pnozmulti.LaunchUIUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class BackupHandler {

	private static final String dialogTitle = Messages.BackupHandler_DialogTitle;
	private static final String noRootOrDriveDir = Messages.BackupHandler_MsgCannotSaveToRootOrDrive;
	private static Logger _logger = LogManager.getLogger(BackupHandler.class);
	@Inject
	ESelectionService _selection;
	@Inject
	EPartService partService;
	@Inject
	private IEventBroker broker;
	/**
	 * Not injected: execute assigns it before showDialog, so it is null until the first run, and
	 * export only reads it in its safety-loop failure path.
	 */
	IWorkbench _workbench;

	public BackupHandler() {
		super();
	}

	/** saves Backup into target Folder */
	@Execute
	public void execute(MPart part, IWorkbench workbench) {
		_logger.info("[User Action] Backup Project : Start"); //$NON-NLS-1$
		/**
		 * Do not perform Export or Backup of PNE Subprojects if they are open in PNOZ
		 * Configurator
		 */
		if (areSubProjectsOpenInPNOZ(part)) {
			// The check has already shown its own error dialog, so the handler returns without the
			// end log entry.
			return;
		}
		// Must be set before showDialog, because the export triggered from there may call
		// _workbench.close().
		_workbench = workbench;
		showDialog(part);
		_logger.info("[User Action] Backup Project : End"); //$NON-NLS-1$
	}

	/** opens dialog for entering Destination Folder */
	private void showDialog(MPart part) {
		// The default location is created if absent, so the dialog's filter path points at an
		// existing directory.
		GeneralToolPreferences genPreferences = new GeneralToolPreferences();
		File defBackupFolder = new File(genPreferences.get(PreferenceValue.BACKUP_FOLDER_DEFAULT_LOCATION));
		if (!defBackupFolder.exists()) {
			defBackupFolder.mkdirs();
		}
		DirectoryDialog dialog = new DirectoryDialog(part.getContext().getActive(Shell.class), SWT.OPEN);
		dialog.setText(dialogTitle);
		dialog.setFilterPath(genPreferences.get(PreferenceValue.BACKUP_FOLDER_DEFAULT_LOCATION));
		// open() returns null when the user cancels, and in that case nothing further happens.
		String folderPath = dialog.open();
		if (folderPath != null) {
			File folder = new File(folderPath);
			// A root path such as "/" or "C:\" has a name count of 0, so it is rejected;
			// "C:\backups" has a count of 1 and is accepted.
			if (folder.toPath().getNameCount() == 0) { // root or drive directory is not allowed
				new PneMessageDialog(noRootOrDriveDir, "error");
				return;
			}
			saveBackup(part, folder);
		}
	}

	/** invokes backup method */
	private void saveBackup(MPart part, File folder) {
		// The selection is read here on the UI thread, before the runnable starts, and the lambda
		// then uses this captured list.
		ProjectExplorer projectExplorer = HandlerUtil.getProjectExplorer(part);
		List<IProject> projectList = projectExplorer.getSelectedProjects();
		PneProgressMonitorDialog progress = new PneProgressMonitorDialog(GUIUtils.getActiveShell());
		try {
			// Forked (true) and not cancelable (false); run blocks until the loop ends, so the
			// confirmation below appears only afterwards.
			progress.run(true, false, monitor -> {
				// Backup work happens only for the project manager part; for other parts the
				// runnable does no work.
				if (part.getElementId().equals("com.dravera.common.projectmanager")) {
					monitor.beginTask(Messages.Backup_ProgressDialog_Message, IProgressMonitor.UNKNOWN);
					SubMonitor backupMonitor = SubMonitor.convert(monitor);
					// Each project gets 100 work units, split 50 for sync, 40 for export and 10
					// for the archive; two projects give 200 units.
					backupMonitor.setWorkRemaining(projectList.size() * 100);
					backupMonitor.setTaskName(Messages.ProgressDialog_SubTask_CreatingBackup);
					BackupProject backupProject = new BackupProject();
					for (IProject selectedProject : projectList) {
						Project project = (Project) selectedProject.getRootModelObject();
						CommandStatus commandStatus = SyncUtils.syncFiles(project, backupMonitor.newChild(50));
						// Both events carry the synced project, so the variable mapping and
						// problems views refresh before the export reads the project.
						broker.send("VARIABLE_MAPPING/REFRESH", project);
						broker.send("PROBLEMS_VIEW/UPDATE", project);
						// A failed sync is reported but does not stop the export or the backup of
						// this project.
						if (commandStatus != null && !commandStatus.isOK()) {
							// to run on UI thread
							GUIUtils.getDisplay().syncExec(() -> new PneMessageDialog(commandStatus.getMessage(),
									commandStatus.getSeverity()));
						}
						projectExplorer.updateTree(null);
						export(project, backupMonitor.newChild(40));
						// The timestamp is taken per project, giving a file named <project
						// name>_<timestamp>.par directly inside the chosen folder.
						String timeStamp = DateUtil.createBackupDate();
						CommandStatus cmd = backupProject.backup(project,
								new File(folder.getAbsolutePath() + File.separatorChar + project.getName() + "_" //$NON-NLS-1$
										+ timeStamp + ".par"),
								backupMonitor.newChild(10));
						// A failed archive is reported and the loop continues with the next
						// project.
						if (cmd != null && !cmd.isOK()) {
							GUIUtils.getDisplay().syncExec(() -> new PneMessageDialog(cmd.getMessage(),
									cmd.getSeverity()));
						}
					}
				}
			});
			new PneMessageDialog(Messages.Backup_Created_Message, "information");
		} catch (InvocationTargetException | InterruptedException execption) {
			_logger.error(execption.getMessage(), execption);
			// Both checked exceptions are logged and rethrown unchecked to the framework that
			// invoked the handler.
			throw new RuntimeException(execption);
		}
	}

	/**
	 * Backup is set Active only if exactly one Project is selected in Project
	 * Selector
	 */
	@CanExecute
	public boolean canExecute(MPart part) {
		boolean canExecute = false;

		// Any other part, or a selection that is empty, has several items, or is not a project
		// node, leaves the command disabled.
		if (part.getElementId().equals("com.dravera.common.projectmanager")) {
			ProjectExplorer projectExplorer = HandlerUtil.getProjectExplorer(part);
			List<Object> selectedObjectList = projectExplorer.getSelectedObjects();
			if (selectedObjectList.size() == 1) {
				if (selectedObjectList.get(0) instanceof IProject) {
					canExecute = true;
				}
			}
		}

		return canExecute;
	}

	private void export(Project project, IProgressMonitor progressMonitor) {
		// Export is skipped when the project has no mapping entries or carries the
		// max-devices-exceeded marker; the backup still runs.
		if (!(project.getProjectMappingList().isEmpty()) && !MarkerUtils.INSTANCE.hasMaxDevicesExceededMarker(project)) {
			// The export target is a folder derived from the project's sync folder; if resolving
			// it throws, the error is shown and export is skipped.
			String fileName = ""; //$NON-NLS-1$
			try {
				fileName = ResourceUtils.INSTANCE.getPASconnectExportFolder(new File(project.getSyncFolder()))
						.getAbsolutePath();
			} catch (IOException ioException) {
				_logger.error(ioException);
				GUIUtils.getDisplay().syncExec(() -> new PneMessageDialog(ioException.getMessage(), "error"));
				return;
			}
			ExportUtils exportUtils = new ExportUtils();
			try {
				exportUtils.export(project, new File(fileName), progressMonitor);
			} catch (SafetyLoopException e) {
				LogManager.getLogger(BackupHandler.class).info(e.getMessage(), e);
				GUIUtils.getDisplay().syncExec(() -> {
					new PneMessageDialog(com.dravera.pne.logic.resource.internal.Messages.Export_ERROR_SafetyLoop_General_Error, "error");
					_workbench.close();
				});
			}
		}
	}

	/**
	 * Gets all sub projects under the currently selected projects and checks if
	 * any of them are open in PNOZ Configurator or PASmotion. If at least one is
	 * open, an error is shown, the first such window is brought to front and true
	 * is returned.
	 *
	 * @param part the part holding the project explorer
	 * @return true if a sub project is open in an external configurator
	 */
	private boolean areSubProjectsOpenInPNOZ(MPart part) {
		ProjectExplorer projectExplorer = HandlerUtil.getProjectExplorer(part);
		List<IProject> projectList = projectExplorer.getSelectedProjects();

		List<String> subProjectsOpenInPnoz = new ArrayList<String>();
		List<String> subProjectsOpenInPASmotion = new ArrayList<String>();
		for (IProject selectedProject : projectList) {
			Project project = (Project) selectedProject.getRootModelObject();
			String projectLocation = ProjectUtils.getProjectFolderPath(project);
			List<SubProject> subProjectList = project.getSubProjectList();
			for (SubProject subProject : subProjectList) {
				// A null file name means the subproject has no associated file, so it cannot be
				// open and is skipped.
				String pnozProjectFileName = LaunchUIUtils.INSTANCE.getAssociatedSubprojectFileName(projectLocation,
						subProject.getEngToolExport());
				if (pnozProjectFileName != null && LaunchUIUtils.INSTANCE.findConfiguratorWindow(pnozProjectFileName)) {
					if (subProject.getEngToolExport().getFileSource().getToolType() == ToolType.PASMOTION) {
						subProjectsOpenInPASmotion.add(pnozProjectFileName);
					} else {
						subProjectsOpenInPnoz.add(pnozProjectFileName);
					}
				}
			}

		}
		// Open files of the PASMOTION tool type take priority: only their message is shown and
		// only the first such window is brought to front.
		if (!subProjectsOpenInPASmotion.isEmpty()) {
			MessageDialog.openError(Display.getCurrent().getActiveShell(), Messages.Dialog_TITLE_Label,
					Messages.Backup_PASmotionProjectsOpen_Message);
			LaunchUIUtils.INSTANCE.findAndShowConfiguratorWindow(subProjectsOpenInPASmotion.get(0));
			return true;
		} else if (!subProjectsOpenInPnoz.isEmpty()) {
			// Each open file name goes on its own line, appended under the general message.
			StringBuilder listOpenSubprojects = new StringBuilder();
			for (String openSubProject : subProjectsOpenInPnoz) {
				listOpenSubprojects.append(openSubProject).append("\n");
			}
			MessageDialog.openError(Display.getCurrent().getActiveShell(), Messages.Dialog_TITLE_Label,
					Messages.Backup_MPNOZProjectsOpen_Message + "\n" + listOpenSubprojects);
			LaunchUIUtils.INSTANCE.findAndShowConfiguratorWindow(subProjectsOpenInPnoz.get(0));
			return true;
		}
		return false;
	}

}
