package com.dravera.pne.ui.common;

/**
 * RGB values of the colours the tool draws itself (row stripes and mapped-variable marks).
 */
public enum ColorEnum {

	/**
	 * Components are given red, green, blue in that order, each 0 to 255 as the getters state.
	 */
	GREY_245(245, 245, 245),
	RED_INPUT_MAPPED(255, 210, 210),
	GREEN_OUPUT_MAPPED(210, 245, 210);

	private final int _red;
	private final int _green;
	private final int _blue;

	private ColorEnum(int red, int green, int blue) {
		_red = red;
		_green = green;
		_blue = blue;
	}

	/**
	 * @return the red part, 0 to 255
	 */
	public int getRed() {
		return _red;
	}

	/**
	 * @return the green part, 0 to 255
	 */
	public int getGreen() {
		return _green;
	}

	/**
	 * @return the blue part, 0 to 255
	 */
	public int getBlue() {
		return _blue;
	}
}
