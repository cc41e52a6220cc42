package com.dravera.pne.ui.handlers;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

/**
 * Opens the project manager part, creating it first if the model does not contain it yet.
 */
public class ProjectManagerViewHandler {

	@Inject
	IEclipseContext iEclipseContext;	

	@Execute
	public void execute(EPartService partService) {

		// Search the project manager part
		MPart projectManagerPart = (MPart) partService
				.findPart("com.dravera.common.projectmanager");

		// If the part is not found then create the part
		if (projectManagerPart == null) {
			projectManagerPart = partService
					.createPart("com.dravera.common.projectmanager");
		}

		// Show the part if it is hidden
		if ((!partService
				.isPartVisible(projectManagerPart))) {
			partService.showPart(projectManagerPart,
					EPartService.PartState.ACTIVATE);

		}

	}

	/**
	 * Always enabled, because the project manager part can be created on demand.
	 */
	@CanExecute
	public boolean canExecute() {
		return true;
	}

}
