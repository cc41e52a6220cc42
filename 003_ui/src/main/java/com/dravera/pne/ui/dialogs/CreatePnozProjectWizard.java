/*
 * Drives the single-page project-creation wizard: finishing is allowed only when the page is
 * complete, the name is non-empty and the location exists on disk. performFinish reads the page's
 * values and model, then creates the project inside a progress dialog. On success it registers a
 * folder watcher on the project's sync folder, with a listener built from the workbench services
 * stored at construction. A separate helper writes the sync folder and project path to a
 * properties file.
 */
package com.dravera.pne.ui.dialogs;

import com.dravera.common.logic.InvalidProjectException;
import com.dravera.common.logic.InvalidSyncFolderException;
import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.modifier.CreatePNEProject;
import com.dravera.pne.logic.modifier.FolderWatcher;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.PneMessageDialog;
import com.dravera.pne.ui.parts.listeners.ExFolderListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.wizard.Wizard;

public class CreatePnozProjectWizard extends Wizard {

	/**
	 * Created along with the wizard, so addPages, canFinish and performFinish all use this same
	 * page instance.
	 */
	private CreatePnozProjWizardStartPage _startingPage = new CreatePnozProjWizardStartPage();
	private Logger _logger = LogManager.getLogger(CreatePnozProjectWizard.class);
	private IEventBroker _eventBroker;
	private EPartService _partService;
	private MApplication _application;
	private EModelService _modelService;

	CreatePnozProjectWizard(IEventBroker eventBroker, EPartService partService, MApplication application, EModelService modelService) {
		this._eventBroker = eventBroker;
		this._partService = partService;
		this._application = application;
		this._modelService = modelService;
	}

	/**
	 * Add pages to the wizard
	 */
	@Override
	public void addPages() {
		super.addPage(_startingPage);
	}

	@Override
	public boolean canFinish() {
		boolean canFinish = false;
		String location = _startingPage.getLocation();
		// The page's completion flag is not enough on its own: the name must also be non-empty and
		// the location must exist on disk at the time of the check.
		if (_startingPage.isPageComplete() && !_startingPage.getProjectName().isEmpty() && new File(location).exists()) {
			canFinish = true;
		}
		return canFinish;
	}

	@Override
	public String getWindowTitle() {
		return Messages.CreateProjectDialog_Dialog_TITLE;
	}

	@Override
	public boolean performFinish() {
		// All values are read here, before progress.run forks, so the widgets are accessed on the
		// UI thread.
		Project project = _startingPage.getProject();
		String projectName = _startingPage.getProjectName();
		String location = _startingPage.getLocation();
		String author = _startingPage.getAuthor();
		String version = _startingPage.getVersion();
		String comment = _startingPage.getComment();
		String date = _startingPage.getDate();

		PneProgressMonitorDialog progress = new PneProgressMonitorDialog(GUIUtils.getActiveShell());
		// A one-element array lets the lambda report success back, because captured locals must be
		// effectively final.
		boolean[] created = { false };
		try {
			// Forked and not cancellable.
			progress.run(true, false, monitor -> {
				monitor.beginTask(Messages.ProgressMonitorDialog_Operation_In_Progress, 100);
				// Of the 100 units, 5 are reported before creation and 30 more only after it
				// succeeds.
				SubMonitor createProjectMonitor = SubMonitor.convert(monitor, 100);
				createProjectMonitor.setWorkRemaining(100);
				createProjectMonitor.setTaskName(Messages.ProgressMonitorDialog_SubTask_CreatingPASconnectProject);
				createProjectMonitor.subTask(Messages.ProgressMonitorDialog_SubTask_CreatingPASconnectProject);
				_logger.info("[GUI Action] New Project : Variable count");
				createProjectMonitor.subTask(Messages.ProgressMonitorDialog_SubTask_CreatingPASconnectProject);
				createProjectMonitor.worked(5);
				// The folder watcher is registered only when creation succeeded. If creation
				// fails, an error is shown; the wizard still closes, as the project may already be
				// saved and listed.
				created[0] = createProject(project, projectName, author, location, version, comment, date);
				if (created[0]) {
					createProjectMonitor.worked(30);
					FolderWatcher.registerFolder(project.getSyncFolder(), new ExFolderListener(project, _eventBroker,
							_partService, _application, _modelService));
				}
			});
			// Checked after run returns, so the error dialog is opened back on the calling thread.
			if (!created[0]) {
				new PneMessageDialog(Messages.CreateProjectDialog_UnableToCreateProjectFile_ERROR, "error"); //$NON-NLS-1$
			}
			return true;
		} catch (InvocationTargetException | InterruptedException exception) {
			_logger.error(exception.getMessage(), exception);
			// Failures of the operation, and interrupts, are logged and then rethrown inside a
			// RuntimeException instead of returning false.
			throw new RuntimeException(exception);
		}
	}

	private boolean createProject(Project project, String name, String author, String location, String version,
			String comment, String date) {
		boolean success = false;
		try {
			// I/O errors and project or sync-folder errors are logged and reported as false; any
			// other exception propagates.
			success = CreatePNEProject.createPnozPNEProject(project, name, author, location, version, comment, date);
		} catch (IOException ioException) {
			_logger.error(ioException);
		} catch (InvalidProjectException | InvalidSyncFolderException exception) {
			_logger.error(exception);
		}
		return success;
	}

	public void writeToPropertiesFile(Project project, String pnozProjName) throws IOException {
		try {
			Properties props = new Properties();
			// Two entries, the sync folder and the project folder path; the file is written into a
			// subfolder named pnozProjName under that project folder path.
			props.setProperty("ExchangeFolder", project.getSyncFolder());
			props.setProperty("PASconnectProjectPath", ProjectUtils.getProjectFolderPath(project) + "");
			File f = new File(ProjectUtils.getProjectFolderPath(project) + File.separator + pnozProjName
					+ File.separator + "PASconnect.properties");
			try (OutputStream out = new FileOutputStream(f)) {
				props.store(out, "Associated PMNE Project Data");
			}
		} catch (IOException e) {
			throw e;
		}
	}

}
