package com.dravera.pne.ui.parts.mappingeditor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text filter of the mapping editor, the mapping data view and the problems view. A text matches
 * when it, or one of its words, starts with the pattern; case is ignored, '*' stands for any
 * characters and '?' for one character. A word starts with a letter or digit that follows any
 * other character, so "BOOL" matches "input_ST_BOOL_0" and "a.b" matches "Dev.a.b".
 */
public class MappingEditorPartTextFilter {

	/**
	 * Null while no pattern is set; then every text matches.
	 */
	private Pattern _pattern;

	/**
	 * Sets the pattern; null or an empty pattern lets every text match.
	 *
	 * @param patternString
	 *            the pattern with optional '*' and '?' wildcards
	 */
	public void setPattern(String patternString) {
		if (patternString == null || patternString.isEmpty()) {
			_pattern = null;
			return;
		}
		StringBuilder regex = new StringBuilder();
		// Splits before and after each wildcard, so "OUT*int" gives "OUT", "*", "int"; other parts
		// are quoted so characters like '.' match themselves.
		for (String part : patternString.split("(?=[*?])|(?<=[*?])")) { //$NON-NLS-1$
			regex.append("*".equals(part) ? ".*" : "?".equals(part) ? "." : Pattern.quote(part)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}
		// DOTALL lets '*' and '?' also match line breaks.
		_pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL);
	}

	/**
	 * Tells whether the text or one of its words starts with the pattern.
	 *
	 * @param text
	 *            the text to test, null never matches
	 * @return true if the text matches
	 */
	public boolean wordMatches(String text) {
		if (text == null) {
			return false;
		}
		if (_pattern == null) {
			return true;
		}
		Matcher matcher = _pattern.matcher(text);
		// The bound includes text.length() so an empty text is still tried once at position 0.
		for (int i = 0; i <= text.length(); i++) {
			boolean wordStart = i == 0 || (i < text.length() && Character.isLetterOrDigit(text.charAt(i))
					&& !Character.isLetterOrDigit(text.charAt(i - 1)));
			// lookingAt anchors at the word start but not at the end, so "BOOL" matches inside
			// "input_ST_BOOL_0".
			if (wordStart && matcher.region(i, text.length()).lookingAt()) {
				return true;
			}
		}
		return false;
	}
}
