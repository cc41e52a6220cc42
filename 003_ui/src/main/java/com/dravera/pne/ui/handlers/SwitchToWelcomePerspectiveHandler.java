/*
 * Switches the first window to the welcome perspective, first asking the welcome page to refresh,
 * and then signals toolbar contributions. The perspective is looked up by its id constant in the
 * application model. Enablement compares it by identity with the active perspective of the first
 * window, so the menu item is disabled while the welcome perspective is already showing.
 */
package com.dravera.pne.ui.handlers;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspective;
import org.eclipse.e4.ui.model.application.ui.basic.MTrimmedWindow;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

public class SwitchToWelcomePerspectiveHandler {
	@Inject
	MApplication app;

	@Inject
	EPartService partService;
	@Inject
	EModelService modelService;
	@Inject
	IEventBroker broker;

	private final String WELCOME_PERSPECTIVE_ID = "com.dravera.pne.ui.perspective.welcomePerspective";
	private final String MAIN_PERSPECTIVE_ID = "com.dravera.pne.perspective.mainPerspective";

	private Logger logger = LogManager.getLogger(SwitchToWelcomePerspectiveHandler.class);

	@Execute
	public void execute() {
		MTrimmedWindow mtrimmedWindow = (MTrimmedWindow) app.getChildren().get(0);
		MPerspective currentPerspective = modelService.getActivePerspective(mtrimmedWindow);
		MPerspective welcomePerspective = (MPerspective) modelService.find(WELCOME_PERSPECTIVE_ID, app);
		MPerspective mainPerspective = (MPerspective) modelService.find(MAIN_PERSPECTIVE_ID, app);

		// The refresh is sent before the switch, and send delivers synchronously, so the page is
		// refreshed before it becomes visible.
		broker.send("WELCOME_PAGE/REFRESH", null);

		partService.switchPerspective(welcomePerspective);
		// Sent with true after the switch, the same payload the main-perspective handler uses.
		broker.send("toolBarContributions", true);
		logger.info("Switching to Welcome Perspective");

	}

	/**
	 * Make the menu item disable if welcome Perspective is already shown.
	 */
	@CanExecute
	public boolean canExecute() {
		MTrimmedWindow mtrimmedWindow = (MTrimmedWindow) app.getChildren().get(0);
		MPerspective currentPerspective = modelService.getActivePerspective(mtrimmedWindow);
		MPerspective welcomePerspective = (MPerspective) modelService.find(WELCOME_PERSPECTIVE_ID, app);
		if (currentPerspective == welcomePerspective) {
			return false;
		} else {
			return true;
		}

	}
}
