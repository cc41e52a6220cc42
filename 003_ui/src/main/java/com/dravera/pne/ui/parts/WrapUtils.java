package com.dravera.pne.ui.parts;

/**
 * Word wrapping of plain text.
 */
public final class WrapUtils {

	private WrapUtils() {
	}

	/**
	 * Wraps a text at spaces so that no line is longer than the given length; the spaces at which
	 * a line is broken are dropped.
	 *
	 * @param str
	 *            the text, null gives null
	 * @param wrapLength
	 *            the line length, values below 1 count as 1
	 * @param newLineStr
	 *            the line break to insert, null for the system line separator
	 * @param wrapLongWords
	 *            true to break words longer than the line length, false to leave them whole
	 * @return the wrapped text
	 */
	public static String wrap(String str, int wrapLength, String newLineStr, boolean wrapLongWords) {
		if (str == null) {
			return null;
		}
		String newLine = newLineStr == null ? System.lineSeparator() : newLineStr;
		int length = Math.max(1, wrapLength);
		StringBuilder wrapped = new StringBuilder(str.length() + 32);
		int offset = 0;
		while (str.length() - offset > length) {
			// Spaces at a line start are skipped, so no wrapped line begins with one.
			if (str.charAt(offset) == ' ') {
				offset++;
				continue;
			}
			// Searching back from offset + length allows a line of exactly length chars: "abc def"
			// with length 3 breaks at index 3, giving "abc".
			int spaceAt = str.lastIndexOf(' ', offset + length);
			if (spaceAt < offset) {
				if (wrapLongWords) {
					wrapped.append(str, offset, offset + length).append(newLine);
					offset += length;
					continue;
				}
				// Without long-word wrapping the word runs on to the next space; with none left
				// the rest is appended whole.
				spaceAt = str.indexOf(' ', offset + length);
				if (spaceAt < 0) {
					break;
				}
			}
			wrapped.append(str, offset, spaceAt).append(newLine);
			offset = spaceAt + 1;
		}
		return wrapped.append(str, offset, str.length()).toString();
	}
}
