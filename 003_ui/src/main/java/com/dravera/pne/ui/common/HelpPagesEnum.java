/*
 * Maps each help view to a fixed page location string, which getPage hands back exactly as the
 * constructor stored it.
 */
package com.dravera.pne.ui.common;

/**
 * Enumerations for help pages.
 * 
 *
 */
public enum HelpPagesEnum {

	DEFAULT_PAGE("::/index.html"),
	PROJECT_MANAGER_PAGE("::/36028799993774987.html"),
	MAPPING_EDITOR_VIEW("::/27021600747885835.html"),
	MAPPING_DATA_VIEW_PAGE("::/27021600747915915.html"),
	PROBLEMS_VIEW_PAGE("::/27021600750698891.html"), 
	PROPERTIES_VIEW_PAGE("::/27021600750685579.html");
	
	/**
	 * Set once per constant, so a page location cannot change at runtime.
	 */
	private final String helpPage ;
	
	
	/**
	 * Enumerations for help pages
	 * 
	 * @param chmPageLocation
	 */
	private HelpPagesEnum(final String chmPageLocation) {
		this.helpPage = chmPageLocation;
	}

	public String getPage() {
		return helpPage ;
	}
}
