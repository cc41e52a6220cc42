/*
 * Reads and toggles the AUTO_SYNC preference through a new GeneralToolPreferences on each call.
 * Boolean.parseBoolean treats any value but "true" (case ignored) as off, including an empty read.
 */
package com.dravera.pne.logic.project;

import com.dravera.pne.logic.perferences.GeneralToolPreferences;
import com.dravera.pne.logic.perferences.PreferenceValue;

public class AutoSyncUtils {
	
	public static boolean isAutoSyncOn() {
		GeneralToolPreferences preferences = new GeneralToolPreferences();
		return Boolean.parseBoolean(preferences.get(PreferenceValue.AUTO_SYNC));
	}
	
	public static void turnAutoSyncOn(boolean turnOn) {
		GeneralToolPreferences preferences = new GeneralToolPreferences();
		preferences.set(PreferenceValue.AUTO_SYNC, String.valueOf(turnOn));
	}
}
