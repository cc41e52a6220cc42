/*
 * Builds the single check item for the automatic synchronization entry each time its dynamic menu
 * is about to show. The checked state comes from the stored AUTO_SYNC preference. Before the new
 * item is added, any items with the fixed auto-sync element id are hidden and removed from the
 * Tools menu of the application model. The item is bound to AutoSyncModeHandler only when
 * canExecute allows it. The injected fields are not read here; aboutToShow uses its own
 * application parameter.
 */
package com.dravera.pne.ui.parts.menu.autosync;

import com.dravera.pne.logic.perferences.GeneralToolPreferences;
import com.dravera.pne.logic.perferences.PreferenceValue;
import com.dravera.pne.ui.handlers.AutoSyncModeHandler;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.internal.resources.PluginProperties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.eclipse.e4.ui.di.AboutToHide;
import org.eclipse.e4.ui.di.AboutToShow;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.MApplicationElement;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.model.application.ui.menu.ItemType;
import org.eclipse.e4.ui.model.application.ui.menu.MDirectMenuItem;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuElement;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuFactory;
import org.eclipse.e4.ui.model.application.ui.menu.impl.MenuImpl;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.emf.common.util.URI;

public class AutoSyncMenuItem {

	@Inject
	MApplication app;

	@Inject
	EPartService partService;

	@Inject
	EModelService modelService;

	/**
	 * Adds a check menu item to enable or disable the automatic synchronization
	 * mode. The item is currently always shown disabled.
	 */
	@AboutToShow
	public void aboutToShow(List<MMenuElement> items, MApplication application) {
		MDirectMenuItem dynamicItem = MMenuFactory.INSTANCE.createDirectMenuItem();
		dynamicItem.setType(ItemType.CHECK);
		dynamicItem.setLabel(Messages.AutoSyncExportMenu_LABEL);

		GeneralToolPreferences preferences = new GeneralToolPreferences();
		String isEnabled = preferences.get(PreferenceValue.AUTO_SYNC);
		// A null or empty preference counts as unchecked; otherwise Boolean.valueOf decides, so
		// "TRUE" gives checked and "yes" or "1" give unchecked.
		Boolean seleteState = isEnabled != null && !isEnabled.isEmpty()
				? Boolean.valueOf(isEnabled).booleanValue()
				: false;
		dynamicItem.setSelected(seleteState);
		// Runs on every show, so stale items with the auto-sync id saved in the model are stripped
		// before the new item is placed into items.
		clearPersistedDynamicMenuItems(application);
		// Only the enabled branch gets a contributor and a contribution URI naming
		// AutoSyncModeHandler; the disabled item carries no handler at all.
		if (canExecute()) {
			dynamicItem.setContributorURI(PluginProperties.PLATFORM_URI_UI);
			dynamicItem.setContributionURI(PluginProperties.BUNDLE_URI_UI
					+ URI.createURI(AutoSyncModeHandler.class.getName()).toFileString());
			dynamicItem.setEnabled(true);
		} else {
			dynamicItem.setEnabled(false);
		}
		items.add(dynamicItem);
	}

	/**
	 * Removing persisted AutoSyncMode menu items from the Tools menu
	 */
	private void clearPersistedDynamicMenuItems(MApplication application) {
		// Assumes the first application child is a window and the third main-menu entry (index 2)
		// is the Tools menu; the two casts and both get calls depend on that layout.
		MApplicationElement applElement = application.getChildren().get(0);
		MWindow window = (MWindow) applElement;
		List<MMenuElement> mainMenus = window.getMainMenu().getChildren();
		MenuImpl toolsMenu = (MenuImpl) mainMenus.get(2);
		// Matches are collected and removed after the loop, because removing from the children
		// list during the iteration would break the iterator.
		List<MMenuElement> autoSyncMenus = new ArrayList<MMenuElement>();
		Iterator<MMenuElement> menuElements = toolsMenu.getChildren().iterator();
		while (menuElements.hasNext()) {
			MMenuElement mnu = menuElements.next();
			// An element without an id simply does not match, since the constant id is the
			// receiver of the comparison.
			if ("com.dravera.pne.ui.handledmenuitem.tools.autosyncmode.0".equals(
					mnu.getElementId())) {
				autoSyncMenus.add(mnu);
				mnu.setToBeRendered(false);
			}
		}
		toolsMenu.getChildren().removeAll(autoSyncMenus);
	}

	@AboutToHide
	public void aboutToHide(List<MMenuElement> items) {
	}

	private boolean canExecute() {
		return false;
	}

}
