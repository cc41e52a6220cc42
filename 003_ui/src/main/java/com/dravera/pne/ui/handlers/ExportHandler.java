package com.dravera.pne.ui.handlers;

import com.dravera.common.logic.IProject;
import com.dravera.pne.ui.handlers.utils.ExportUIController;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;

/**
 * The handler for exporting a project.<br>
 * You can also export the output folder as a ZIP file via
 * {@link ExportOutputFolderHandler}.
 */
public class ExportHandler {

	/** The Eclipse selection service */
	@Inject ESelectionService _selection;

	/** The service for part elements (views, editors, etc) */
	@Inject EPartService _partService;

	/** The Eclipse event broker */
	@Inject private IEventBroker _broker;


	/** The combined final error message. */
	StringBuilder errorMessage;

	/**
	 * Export a project.
	 *
	 * @param workbench
	 * @param part
	 */
	@Execute
	public void execute(IWorkbench workbench, MPart part) {
		// The start and end log lines bracket the user action; early returns log no end line.
		LogManager.getLogger(ExportHandler.class).info("[User Action] Export Project : Start");

		ExportUIController exportUIUtils = new ExportUIController();

		IProject project = exportUIUtils.getIProject(part);
		// Stops without exporting when input data is out of sync or the project has errors; those
		// checks decide on any message.
		if (!exportUIUtils.isInputDataSynchronised(project)) {
			return;
		}

		if (!exportUIUtils.isProjectErrorFree(project)) {
			return;
		}

		// The export result is ignored here, so the exchange-folder log entry is written even when
		// the export fails.
		exportUIUtils.export(project, _broker, workbench);
		exportUIUtils.logExportToExchangeFolder(project);
		LogManager.getLogger(ExportHandler.class).info("[User Action] Export Project : End");
	}

	/** Can the user select a project tree element for exporting */
	@CanExecute
	public boolean canExecute(MPart part) {
		return new ExportUIController().canExecute(part, _selection);
	}

}
