package com.dravera.common.projectmanager.ui.util;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * Shared colors, one per RGB value.
 */
public enum ColorManager {
	INSTANCE;

	private final Map<RGB, Color> _colors = new HashMap<>();

	/**
	 * Returns the color of the RGB value.
	 */
	public synchronized Color getColor(RGB rgb) {
		// RGB compares by value, so equal values share one Color. Colors here are never disposed.
		return _colors.computeIfAbsent(rgb, key -> new Color(GUIUtils.getDisplay(), key));
	}
}
