/*
 * Switches the first window from the welcome perspective to the main perspective and tells toolbar
 * contributions to update. Both perspectives are found by id across the application model. The
 * switch and the broker event happen only when the active perspective is the welcome one, so
 * running the command from the main perspective does nothing. The command is always enabled.
 */
package com.dravera.pne.ui.handlers;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspective;
import org.eclipse.e4.ui.model.application.ui.basic.MTrimmedWindow;
import org.eclipse.e4.ui.services.EContextService;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

public class SwitchToMainPerspectiveHandler {
	@Inject
	MApplication app;
	@Inject
	EPartService partService;
	@Inject
	EModelService modelService;
	@Inject
	EContextService contextService;
	@Inject
	IEventBroker broker;
	private static int WARNING_DIALOG_COUNT = 0;

	@Execute
	public void execute() {
		// Assumes the first child of the application is a trimmed window; any other window type
		// throws ClassCastException here.
		MTrimmedWindow mtrimmedWindow = (MTrimmedWindow) app.getChildren().get(0);
		MPerspective currentPerspective = modelService.getActivePerspective(mtrimmedWindow);
		MPerspective welcomePerspective = (MPerspective) modelService
				.find("com.dravera.pne.ui.perspective.welcomePerspective", app);
		MPerspective mainPerspective = (MPerspective) modelService
				.find("com.dravera.pne.perspective.mainPerspective", app);
		if (currentPerspective == welcomePerspective) {
			partService.switchPerspective(mainPerspective);
			broker.send("toolBarContributions", true);
		}
	}
	
	@CanExecute
	public boolean canExecute() {
		return true;
	}
}
