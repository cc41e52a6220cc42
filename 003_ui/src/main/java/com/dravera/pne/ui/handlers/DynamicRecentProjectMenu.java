/*
 * Rebuilds the recent-projects section of the main window's project menu each time that menu is
 * about to show. First it finds the children of the first main-menu entry that carry the
 * contributor URI _COMMAND_ID, marks them as not rendered and removes them. Then it reads the
 * recent projects map from preferences. If that map is not empty, it adds a separator and at most
 * four direct menu items, in key iteration order. Each item's label and element id is the project
 * name, and each is wired to DynamicRecentProjectMenuHandler.
 */
package com.dravera.pne.ui.handlers;

import com.dravera.pne.logic.project.RecentProjectsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.e4.ui.di.AboutToShow;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.MUIElement;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.model.application.ui.menu.MDirectMenuItem;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuElement;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuSeparator;
import org.eclipse.e4.ui.model.application.ui.menu.impl.MenuImpl;
import org.eclipse.e4.ui.workbench.modeling.EModelService;

public class DynamicRecentProjectMenu {
	/**
	 * This is a bundleclass URI naming the handler class that runs when one of the generated items
	 * is clicked.
	 */
	private static final String _CONTRIBUTION_URI = "bundleclass://com.dravera.pne.ui/com.dravera.pne.ui.handlers.DynamicRecentProjectMenuHandler";
	/**
	 * This value is used as a tag: it is stamped on every separator and item created here, so the
	 * next aboutToShow can find and remove them.
	 */
	private static final String _COMMAND_ID = "com.dravera.pne.ui.command.recentProjects.dynamic";

	private static final int _MAX_MENU_ITEMS = 4;

	@AboutToShow
	public void aboutToShow(List<MMenuElement> items, MApplication application) {
		RecentProjectsUtil recentProjectUtil = new RecentProjectsUtil();
		EModelService modelService = (EModelService)application.getContext().get(EModelService.class.getName());
		Map<String, String> recentProjectsMap = recentProjectUtil.populateRecentProjectsListFromPreferences();
		String[] recentProjectArray = recentProjectsMap.keySet().toArray(new String[recentProjectsMap.size()]);
		// It takes the first application child as the window and that window's first main-menu
		// entry as the project menu.
		List<MMenuElement> mainMenuItems = ((MWindow) application.getChildren().get(0)).getMainMenu().getChildren();
		MenuImpl projectMenu = (MenuImpl) mainMenuItems.get(0);

		// remove all previously used recent projects
		List<MUIElement> elements = new ArrayList<MUIElement>();
		for (MUIElement mnu : projectMenu.getChildren()) {
			if (mnu.getContributorURI().equals(_COMMAND_ID)) {
				elements.add(mnu);
				mnu.setToBeRendered(false);
			}
		}
		// The elements are gathered first and removed afterwards, because removing them while
		// iterating over getChildren() would change the list mid-loop.
		projectMenu.getChildren().removeAll(elements);

		// add recent projects
		if (recentProjectArray.length > 0) {
			items.add(createSeperator(modelService.createModelElement(MMenuSeparator.class)));

			// Example: with 6 recent projects, only indices 0 to 3 are added. With 2 projects,
			// both are added.
			for (int i = 0, count = recentProjectArray.length; i < count && i < _MAX_MENU_ITEMS; i++) {
				items.add(createMenuItem(modelService.createModelElement(MDirectMenuItem.class), recentProjectArray[i]));
			}
		}
	}

	private MMenuSeparator createSeperator(MMenuSeparator seperator) {
		seperator.setContributorURI(_COMMAND_ID);
		return seperator;
	}

	private MDirectMenuItem createMenuItem(MDirectMenuItem menuItem, String menuItemName) {
		menuItem.setLabel(menuItemName);
		menuItem.setContributionURI(_CONTRIBUTION_URI);
		menuItem.setContributorURI(_COMMAND_ID);
		// The project name is stored as the element id because DynamicRecentProjectMenuHandler
		// reads it back to look up the project folder.
		menuItem.setElementId(menuItemName);
		return menuItem;
	}
}
