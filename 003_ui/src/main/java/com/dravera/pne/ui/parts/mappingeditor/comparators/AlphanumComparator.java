package com.dravera.pne.ui.parts.mappingeditor.comparators;

import java.math.BigInteger;
import java.util.Comparator;

/**
 * Natural order of texts with embedded numbers: runs of digits compare by their value, so "Var2"
 * comes before "Var10"; all other runs compare as plain strings.
 */
public class AlphanumComparator implements Comparator<String> {

	/**
	 * Compares two texts run by run.
	 *
	 * @return a negative number, zero or a positive number as s1 sorts before, with or after s2
	 */
	@Override
	public int compare(String s1, String s2) {
		int i1 = 0;
		int i2 = 0;
		// An empty text skips the loop and sorts before any non-empty one.
		while (i1 < s1.length() && i2 < s2.length()) {
			String run1 = run(s1, i1);
			String run2 = run(s2, i2);
			i1 += run1.length();
			i2 += run2.length();
			int result;
			if (Character.isDigit(run1.charAt(0)) && Character.isDigit(run2.charAt(0))) {
				// BigInteger compares digit runs of any length; leading zeros give equal values,
				// so "a01" and "a1" compare equal.
				result = new BigInteger(run1).compareTo(new BigInteger(run2));
			} else {
				result = run1.compareTo(run2);
			}
			if (result != 0) {
				return result;
			}
		}
		// When one text runs out, the one with text left sorts after: "Var" comes before "Var2".
		return (s1.length() - i1) - (s2.length() - i2);
	}

	/**
	 * @return the run of digits or of non-digits that starts at the index
	 */
	private static String run(String text, int start) {
		boolean digits = Character.isDigit(text.charAt(start));
		int end = start + 1;
		while (end < text.length() && Character.isDigit(text.charAt(end)) == digits) {
			end++;
		}
		return text.substring(start, end);
	}
}
