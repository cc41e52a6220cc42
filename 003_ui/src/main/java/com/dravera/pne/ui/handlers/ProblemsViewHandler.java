/*
 * Opens the problems view part and asks it to refresh for the currently selected project. The part
 * is looked up by id and created only when the workbench model lacks it, then activated if hidden.
 * Afterwards the project resolved from the injected selection service is published on the refresh
 * topic. The command is enabled only while that selection resolves to a project.
 */
package com.dravera.pne.ui.handlers;

import com.dravera.pne.model.pneproject.Project;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;

public class ProblemsViewHandler {
	@Inject
	ESelectionService _selection;

	@Inject
	private IEventBroker broker;

	@Inject
	EModelService modelService;
	@Inject
	MApplication  application;	

	private Logger _logger = LogManager.getLogger(ProblemsViewHandler.class);

	@Execute
	public void execute(EPartService partService) throws Exception {
		_logger.info("[User Action] Problems View : Open : Start");

		// Search the part//
		MPart problemsViewPart = (MPart) partService
				.findPart("com.dravera.pne.part.problemsview");

		// If part not found, then create
		if (problemsViewPart == null) {
			problemsViewPart = partService
					.createPart("com.dravera.pne.part.problemsview");
		}

		// Show the part if it is not visible
		if ((!partService.isPartVisible(problemsViewPart))) {
			partService.showPart(problemsViewPart, EPartService.PartState.ACTIVATE);
		}

		Project pne = HandlerUtil.getPneProject(_selection);
		// send delivers synchronously, so subscribers of the refresh topic run before the end log
		// line; the project is resolved again here, so it follows the selection at execution time
		// rather than the one checked in canExecute.
		broker.send("PROBLEMS_VIEW/REFRESH", pne);

		_logger.info("[User Action] Problems View : Open : End");

	}

	@CanExecute
	public boolean canExecute() {
		Project pneProject = HandlerUtil.getPneProject(_selection);
		if (pneProject != null) {
			return true;
		}
		return false;
	}
}
