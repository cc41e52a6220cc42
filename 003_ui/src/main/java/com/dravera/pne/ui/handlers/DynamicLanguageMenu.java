/*
 * Rebuilds the language menu each time it is about to show, with one entry per locale code read
 * from locales.ini in the installation folder. Entries left from earlier showings are removed
 * first. Each entry is labelled with the language's display name in the default locale, keeps the
 * code as its element id and points at DynamicLanguageMenuHandler.
 */
package com.dravera.pne.ui.handlers;

import com.dravera.pne.logic.parser.common.SupportedLocalesParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.ui.di.AboutToHide;
import org.eclipse.e4.ui.di.AboutToShow;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.commands.MCommand;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.model.application.ui.menu.MDirectMenuItem;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuElement;
import org.eclipse.e4.ui.model.application.ui.menu.impl.MenuImpl;
import org.eclipse.e4.ui.workbench.modeling.EModelService;

/**
 * Builds the language menu entries from the locales listed in locales.ini.
 */
public class DynamicLanguageMenu {
	/**
	 * Also set as each added entry's contributor URI, which is how clearPersistedMenus finds
	 * entries added earlier.
	 */
	private static final String COMMAND_ID = "com.dravera.pne.ui.command.changeLanguage.dynamic";
	
	@AboutToHide
	public void aboutToHide(List<MMenuElement> items) {
		
	}
	
	@AboutToShow
	public void aboutToShow(List<MMenuElement> items, MApplication application) {
		EModelService modelService = (EModelService) application.getContext().get(EModelService.class.getName());
		
		// The file part of the install location URL is used as is, so locales.ini is looked up
		// directly in the installation folder.
		String localePath = new StringBuilder(Platform.getInstallLocation().getURL().getFile()).append("locales.ini").toString();
	    
		File localeFile =  new File(localePath);

		SupportedLocalesParser parser = new SupportedLocalesParser();
		List<String> languages = parser.getLocales(localeFile);
		
		// Clearing before adding keeps the entry list from growing with each showing.
		this.clearPersistedMenus(application);
		MCommand command = (MCommand)modelService.createModelElement(MCommand.class);
		command.setElementId(COMMAND_ID);
		    
        for(String language : languages)
	    {
		   // Each line is treated as a language code; for example, "de" gives the label "German"
		   // under an English default locale.
		   Locale locale = new Locale(language);
		   MDirectMenuItem dynamicItem = (MDirectMenuItem)modelService.createModelElement(MDirectMenuItem.class);
		   dynamicItem.setLabel(locale.getDisplayLanguage());
		   dynamicItem.setContributionURI("bundleclass://com.dravera.pne.ui/com.dravera.pne.ui.handlers.DynamicLanguageMenuHandler");
		   dynamicItem.setContributorURI(COMMAND_ID);
		   dynamicItem.setElementId(language);
		   items.add(dynamicItem);
		}
	}

	/**
	 * Finds the language submenu by position: the third main menu of the first window, then its
	 * third child. Only entries carrying this class's contributor URI are hidden and removed.
	 */
	private void clearPersistedMenus(MApplication application) {
		List<MMenuElement> mainMenus =((MWindow)application.getChildren().get(0)).getMainMenu().getChildren();	
		MenuImpl toolsMenu = (MenuImpl)mainMenus.get(2);
		List<MMenuElement> children = toolsMenu.getChildren();
		List<MMenuElement> elements = new ArrayList<MMenuElement>();
		
		MenuImpl toolLanguage = (MenuImpl)children.get(2);
		
		List<MMenuElement> languageEntries = toolLanguage.getChildren();
		
		for (MMenuElement mnu: languageEntries) {
			if(mnu.getContributorURI().equals(COMMAND_ID)){
				elements.add(mnu);
				mnu.setToBeRendered(false);
			}
		}
		
		toolLanguage.getChildren().removeAll(elements);
	}
}
