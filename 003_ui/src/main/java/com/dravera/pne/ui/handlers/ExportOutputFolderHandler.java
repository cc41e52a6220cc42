package com.dravera.pne.ui.handlers;

import com.dravera.common.logic.IProject;
import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.perferences.GeneralToolPreferences;
import com.dravera.pne.logic.perferences.PreferenceValue;
import com.dravera.pne.ui.handlers.utils.ExportUIController;
import com.dravera.pne.ui.internal.resources.Messages;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.DirectoryDialog;

/**
 * The handler to export a project and its output folder as a ZIP file
 * .<br>
 * You can also export the project only via {@link ExportHandler}.
 */
public class ExportOutputFolderHandler {

	/** The service for part elements (views, editors, etc) */
	@Inject EPartService _partService;

	/** The Eclipse selection service */
	@Inject ESelectionService _selection;

	/** The Eclipse event broker */
	@Inject private IEventBroker _broker;

	/**
	 * Can the user select a project tree element for doing this action.
	 *
	 * @param part
	 * @param selectionService
	 *
	 * @return whether the action is enabled
	 */
	@CanExecute
	public boolean canExecute(MPart part, ESelectionService selectionService) {
		// Uses the injected selection service argument rather than the field.
		return new ExportUIController().canExecute(part, selectionService);
	}

	@Execute
	public void execute(IWorkbench workbench, MPart part) {

		LogManager.getLogger(ExportOutputFolderHandler.class).info("[User Action] Export Output folder to a zip file : Start");

		ExportUIController exportUIUtils = new ExportUIController();
		// The folder is asked for first, so cancelling skips the sync and error checks entirely.
		String zipPath = promptForExportDirectory();
		if (zipPath == null) {
			return;
		}

		IProject project = exportUIUtils.getIProject(part);
		if (!exportUIUtils.isInputDataSynchronised(project)) {
			return;
		}

		if (!exportUIUtils.isProjectErrorFree(project)) {
			return;
		}

		// The export must succeed before the output folder is zipped, so that the zip holds fresh
		// output.
		CommandStatus exportResult = exportUIUtils.export(project, _broker, workbench);
		if (!exportResult.isOK()) {
			return;
		}

		exportResult = exportUIUtils.zipOutputFolder(project, zipPath);
		if (!exportResult.isOK()) {
			return;
		}
		// On success the zip status message is passed on to the exchange-folder log.
		exportUIUtils.logCreateOutputAsZipToExchangeFolder(project,exportResult.getMessage());
		LogManager.getLogger(ExportOutputFolderHandler.class).info("[User Action] Export Output folder to a zip file : End");
	}

	/**
	 * Open a prompt window for selecting the output folder for export.
	 *
	 * @return the path for the selected output folder.
	 */
	private String promptForExportDirectory() {
		// Open a directory browser
		DirectoryDialog dialog = new DirectoryDialog(GUIUtils.getActiveShell(), SWT.SAVE);
		dialog.setText(Messages.Export_OutputFolder_as_Zip);

		GeneralToolPreferences genPreferences = new GeneralToolPreferences();
		// Starts browsing at the default project folder from general preferences.
		dialog.setFilterPath(genPreferences.get(PreferenceValue.PROJECT_FOLDER_DEFAULT_LOCATION));

		// Returns null when the user cancels.
		return dialog.open();

	}

}
