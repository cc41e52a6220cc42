package com.dravera.pne.ui.common;

import com.dravera.pne.ui.internal.resources.Messages;

/**
 * This interface provides constants which are used for GUI purpose.
 */
public interface IGUIConstants {

	/**
	 * Read once when the interface is initialised, so a later change to the message does not
	 * change this constant.
	 */
	public final static String APPLICATION_NAME = Messages.ApplicationWindow_TITLE;

	/**
	 * Upper bound on the number of projects, as an integer constant.
	 */
	public static final int MAX_NUMBER_PNE_PROJECTS = 200;

}
