package com.dravera.pne.ui.pnozmulti;

import com.dravera.common.logic.IProject;
import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.pne.logic.common.ApplicationUtils;
import com.dravera.pne.logic.common.IPneConstants;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.perferences.GeneralToolPreferences;
import com.dravera.pne.logic.perferences.PreferenceValue;
import com.dravera.pne.logic.pnozmulti.SubProjectUtils;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.ui.dialogs.OpenProjectsDialog;
import com.dravera.pne.ui.handlers.HandlerUtil;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.PneMessageDialog;
import com.dravera.pne.ui.parts.ProjectExplorer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 *
 * @described This handler is responsible for the opening of an associated PNOZ
 *            project. This handler will copy the existing PNOZ project folder to a
 *            new one inside the PMNE project folder.
 *
 */
public class AddPnozProjectHandler {

	EPartService _partService;

	private final Logger _logger = LogManager.getLogger(AddPnozProjectHandler.class);

	private Project _pne;

	@Inject
	ESelectionService _selection;

	@Execute
	public void execute(MPart part, MApplication application, EPartService partService) {
		_partService = partService;
		_logger.info("[User Action] Add Pnoz Project : Start"); //$NON-NLS-1$
		showOpenDialog(Display.getCurrent().getActiveShell(), ""); //$NON-NLS-1$
		_logger.info("[User Action] Add Pnoz Project : End"); //$NON-NLS-1$
	}

	/**
	 * This method will be called by the UI Thread
	 *
	 * @param part
	 * @canExecute This canExecute method will return true when a single PROJECT is
	 *             selected in the ProjectExplorer and neither the PNOZ project
	 *             limit nor the device limit has been reached.
	 * @return
	 */
	@CanExecute
	public boolean canExecute(MPart part) {
		boolean isValidSelection = false;

		ProjectExplorer projectExplorer = HandlerUtil.getProjectExplorer(part);
		List<Object> projectExplorerSelection = projectExplorer.getSelectedObjects();
		if (projectExplorerSelection.size() == 1 && projectExplorerSelection.get(0) instanceof IProject) {
			// Caches the selected project for openProjects; execute depends on canExecute having
			// run first to set it.
			_pne = (Project) ((IProject) projectExplorerSelection.get(0)).getRootModelObject();
			isValidSelection = true;
		}

		if (isValidSelection && !ProjectUtils.hasMaxNumberOfPNOZProjectsReached(_pne)
				&& !ApplicationUtils.hasMaxNumberOfDevices(_pne)) {

			return true;
		}
		return false;
	}

	/**
	 *
	 * @param shell
	 * @param defaultName unused
	 * @opens a dialog allowing the user to select the folder containing subProjects
	 */
	private void showOpenDialog(Shell shell, String defaultName) {

		String folderPath = null;

		DirectoryDialog dialog = new DirectoryDialog(shell, SWT.OPEN);
		dialog.setText(Messages.OpenSubProjectsDialog_TITLE);

		GeneralToolPreferences generalToolPrefs = new GeneralToolPreferences();
		dialog.setFilterPath(generalToolPrefs.get(PreferenceValue.PNOZ_PROJECT_DEFAULT_LOCATION));

		folderPath = dialog.open();
		openProjects(folderPath);

	}

	/**
	 *
	 * @param subProjectFolderPath
	 * @described This method will be called once the user has selected the Project
	 *            Folder from the open dialog. This method will do all the
	 *            exception/error handling by opening error dialog for each case.
	 */
	public void openProjects(String subProjectFolderPath) {
		Map<String, List<String>> groupedErrorMessages = new HashMap<>();
		if (subProjectFolderPath == null) {
			return;
		}

		StringBuilder maxProjects = new StringBuilder();

		File folder = new File(subProjectFolderPath);

		// A path with zero name elements is a file-system root, which is rejected as a project
		// folder.
		if (folder.toPath().getNameCount() == 0) {
			@SuppressWarnings("unused")
			PneMessageDialog dlg = new PneMessageDialog(Messages.OpenDialog_InValid_Path_Root, "error");
			return;
		}

		if (_pne != null) {
			// 16 is the subproject limit; the same number is used for the device-limit message
			// below.
			if (_pne.getSubProjectList().size() >= IPneConstants.MAX_MULTI_PROJECTS) {
				@SuppressWarnings("unused")
				PneMessageDialog dlg = new PneMessageDialog(Messages.OpenDialog_Max_SubProjects_Reached, "error");
				return;
			}
		}

		List<File> files = SubProjectUtils.getAllPNOZmultiAndPASMotionProjects(folder);
		if (files.size() == 0) {
			// No PNOZ project were found inside the project folder.
			@SuppressWarnings("unused")
			PneMessageDialog dlg = new PneMessageDialog(Messages.PNOZ_Multi_Open_No_Valid_Multi_Project_MESSAGE,
					"error");
			return;
		}
		// With several projects found, the user chooses which ones to add; cancelling aborts the
		// whole operation.
		if (files.size() > 1) {
			// Open dialog to select more than one pnoz project.
			OpenProjectsDialog dlg = new OpenProjectsDialog(GUIUtils.getActiveShell(), subProjectFolderPath, files,
					".mpnoz", true, _pne);
			int result = dlg.open();
			if (result != Window.OK) {
				return;
			}
			files = dlg.getAllProjectsToOpen(null, null);
		}

		// A PNOZmulti project that is already open in the configurator cannot be added
		for (File project : files) {
			// Only non-.motion projects are checked for an open configurator; one such project
			// stops the whole batch before any copying starts.
			if (!project.toString().endsWith(".motion")
					&& LaunchUIUtils.INSTANCE.isSubprojectOpenedInConfigurator(project.toString(), false)) {
				String message = Messages.CreateProjectDialog_MultiProjectOpen_MESSAGE + "\n" + project.toString();
				MessageDialog.openError(Display.getCurrent().getActiveShell(), Messages.Dialog_TITLE_Label, message);
				LaunchUIUtils.INSTANCE.findAndShowConfiguratorWindow(project.toString());
				return;
			}
		}

		for (File project : files) {
			StringBuilder openProjects = new StringBuilder();

			String pnozFolder = ProjectUtils.getProjectFolder(project);
			// The XMI file sits beside the project folder and is named after the folder with an
			// upper-case ".XMI" suffix.
			File xmiFile = new File(project.getParentFile() + File.separator + pnozFolder + ".xmi".toUpperCase());
			// When the project list is empty, a .motion project cannot be the first one added.
			if (_pne.getSubProjectList().size() == 0 && project.getPath().endsWith(".motion")) {
				appendProjectFolderToStringBuilder(openProjects, pnozFolder);

				addToGroupedMessges(groupedErrorMessages, Messages.OpenDialog_First_Project_Must_Be_PNOZmulti,
						openProjects.toString());
				continue;
			}

			if (ProjectUtils.doesSubProjectExist(pnozFolder, _pne)) {
				appendProjectFolderToStringBuilder(openProjects, pnozFolder);

				addToGroupedMessges(groupedErrorMessages, Messages.OpenDialog_Project_Already_Open,
						openProjects.toString());
				continue;
			}

			if (ProjectUtils.hasMaxNumberOfPNOZProjectsReached(_pne)) {
				// maxProjects is shared across the loop, so each message lists every folder
				// rejected for a limit so far.
				appendProjectFolderToStringBuilder(maxProjects, pnozFolder);

				addToGroupedMessges(groupedErrorMessages, Messages.OpenDialog_Max_Projects_Reached,
						maxProjects.toString());
				continue;
			}

			List<String> fileNames = new ArrayList<>();
			fileNames.add(xmiFile.toString());
			if (ApplicationUtils.willNumberOfDevicesExceedLimit(_pne, fileNames)) {
				appendProjectFolderToStringBuilder(maxProjects, pnozFolder);

				String message = ResourceStringFormatter.formatResource(Messages.OpenProject_ERROR_MaxNumberOfDevices,
						Integer.valueOf(16));
				addToGroupedMessges(groupedErrorMessages, message, maxProjects.toString());

				continue;
			}

			if (SubProjectUtils.hasNoValidXML(project.getParentFile().toString(), pnozFolder)) {
				appendProjectFolderToStringBuilder(openProjects, pnozFolder);

				addToGroupedMessges(groupedErrorMessages, Messages.PNOZ_Multi_Open_No_Valid_XML_MESSAGE,
						openProjects.toString());
				continue;
			}

			if (!ProjectUtils.hasValidXML(project.getParent(), ProjectUtils.getProjectFolder(project))) {
				appendProjectFolderToStringBuilder(openProjects, pnozFolder);

				addToGroupedMessges(groupedErrorMessages, Messages.OpenDialog_ThisProject_InvalidXML,
						openProjects.toString());
				continue;
			}

			try {
				FileUtils.copyDirectoryToDirectory(project.getParentFile(),
						new File(ProjectUtils.getProjectFolderPath(_pne)));

				// Copy the XMI file to the sync folder
				FileUtils.copyFileToDirectory(xmiFile, new File(_pne.getSyncFolder()), false);

				// The file name is found by cutting at the last separator.
				String copiedProjectXmiFileName = xmiFile.getPath()
						.substring(xmiFile.getPath().lastIndexOf(File.separator));

				String pathtoXMIFileInCopiedPNOZFolder = ProjectUtils.getProjectFolderPath(_pne) + pnozFolder
						+ copiedProjectXmiFileName;

				File pnozFolderXmiFile = new File(pathtoXMIFileInCopiedPNOZFolder);
				// The XMI copied along with the folder is deleted from there; it only has to exist
				// in the sync folder.
				pnozFolderXmiFile.delete(); // The copied xmifile should not be present inside the pnoz folder.
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			FileOutputStream out = null;
			try {
				Properties props = new Properties();
				// These properties tell the copied project where the exchange folder and the
				// parent project are.
				props.setProperty("ExchangeFolder", _pne.getSyncFolder()); //$NON-NLS-1$
				props.setProperty("PASconnectProjectPath", ProjectUtils.getProjectFolderPath(_pne) + ""); //$NON-NLS-1$

				File f = new File(ProjectUtils.getProjectFolderPath(_pne) + File.separator + pnozFolder
						+ File.separator + "PASconnect.properties"); //$NON-NLS-1$
				out = new FileOutputStream(f);
				props.store(out, "Associated PMNE Project Data"); //$NON-NLS-1$

			} catch (IOException ioException) {
				_logger.error(ioException);
				appendProjectFolderToStringBuilder(openProjects, pnozFolder);
				addToGroupedMessges(groupedErrorMessages, Messages.PNOZ_Multi_No_Write_access_MESSAGE,
						openProjects.toString());

			} finally {
				if (out != null)
					try {
						out.close();
					} catch (Exception ignore) {
						throw new RuntimeException(ignore);
					}
			}
		}

		// One dialog is shown per message type, listing every folder that failed for that reason.
		groupedErrorMessages.forEach((groupKeyMessage, projectLocationList) -> {
			StringBuilder displayMessageBuilder = new StringBuilder();
			for (String projectLocation : projectLocationList) {
				if (displayMessageBuilder.length() != 0) {
					displayMessageBuilder.append(", "); //$NON-NLS-1$
					displayMessageBuilder.append("\n");
				}
				displayMessageBuilder.append(projectLocation);
			}

			String displayErrorMessage = ResourceStringFormatter.formatResource(groupKeyMessage,
					displayMessageBuilder.toString());
			GUIUtils.getDisplay().syncExec(() -> new PneMessageDialog(displayErrorMessage, "error"));
		});

	}

	/**
	 * Adds the subproject project location found in the same groupedErrorMessageKey
	 * earlier to display-multiple details.
	 *
	 * @param groupedErrorMessages
	 * @param keyMessage
	 * @param projectLocation
	 *
	 * @return the updated map
	 */
	private Map<String, List<String>> addToGroupedMessges(Map<String, List<String>> groupedErrorMessages,
			String keyMessage, String projectLocation) {
		List<String> groupKeyMessage = groupedErrorMessages.get(keyMessage);
		if (groupKeyMessage == null) {
			groupedErrorMessages.put(keyMessage, (new ArrayList<>()));
			groupKeyMessage = groupedErrorMessages.get(keyMessage);
		}
		// Duplicate locations are skipped so a folder appears only once under each message.
		if (!groupKeyMessage.contains(projectLocation)) {
			groupKeyMessage.add(projectLocation);
		}

		return groupedErrorMessages;
	}

	private void appendProjectFolderToStringBuilder(StringBuilder stringBuilder, String projectFolder) {
		if (stringBuilder.length() != 0) {
			stringBuilder.append(", "); //$NON-NLS-1$
		}
		stringBuilder.append(projectFolder);
	}

}
