/*
 * Opens the properties view and pushes the project manager's current selection to it over the
 * event broker. Execution finds or creates the part by id, activates it when hidden, and then
 * sends the raw selection of the project manager part on the update topic. Enablement is decided
 * from the part that hosts the menu: only inside the project manager, and only when exactly one
 * object is selected and it is a project, an export or a device.
 */
package com.dravera.pne.ui.handlers;

import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.logic.IProject;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.ui.parts.ProjectExplorer;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;

public class PropertiesViewHandler {
	@Inject
	ESelectionService _selection;

	@Inject
	private IEventBroker broker;

	private Logger _logger = LogManager.getLogger(PropertiesViewHandler.class);

	@Execute
	public void execute(EPartService partService) {
		_logger.info("[User Action] Properties View : Open : Start");

		// Search the part
		MPart propertiesViewPart = (MPart) partService
				.findPart("com.dravera.pne.part.properties");

		// If part not found, then create
		if (propertiesViewPart == null) {
			propertiesViewPart = partService.createPart("com.dravera.pne.part.properties");
		}

		// Show the part if it is not visible
		if ((!partService.isPartVisible(propertiesViewPart))) {
			partService.showPart(propertiesViewPart, EPartService.PartState.ACTIVATE);
		}

		// The selection is read by the project manager's part id rather than from the active part,
		// so the view receives what the project manager holds even when another part has focus.
		broker.send("PROPERTIES_VIEW/UPDATE", _selection.getSelection("com.dravera.common.projectmanager"));
		_logger.info("[User Action] Properties View : Open : End");
	}

	/**
	 * Make the menu item active according to the selected menu item and id
	 */
	@CanExecute
	public boolean canExecute(MPart part) {

		/*
		 * if menu item clicked from the project manager
		 */
		if (part.getElementId().equals("com.dravera.common.projectmanager")) {
			ProjectExplorer tree = HandlerUtil.getProjectExplorer(part);
			// Zero or several selected objects disable the item; for example, two selected devices
			// return false even though each one alone would qualify.
			if (tree.getSelectedObjects().size() != 1) {
				return false;
			}
			Object selectedObj = tree.getSelectedObjects().get(0);
			if (selectedObj instanceof IProject) {
				return true;
			} else if (selectedObj instanceof EngToolExport) {
				return true;
			} else if (selectedObj instanceof Device) {
				return true;
			}
		}
		return false;
	}

	private boolean canExecute(Object selectedObject) {

		if (selectedObject instanceof IProject) {
			return true;
		} else if (selectedObject instanceof Project) {
			return true;
		} else if (selectedObject instanceof EngToolExport) {
			return true;
		} else if (selectedObject instanceof Device) {
			return true;
		} else {
			return false;
		}
	}

}
