package com.dravera.pne.logic.perferences;

/**
 * Application preferences interface class.
 *
 */
public interface IApplicationPreferences {

	/**
	 * Gets the Preference value from the store
	 *
	 * @return preference value.
	 */
	public String get(PreferenceValue perferenceKey);

	/**
	 * Set the preference value
	 *
	 * @param preferenceKey
	 *            the key of the preference
	 * @param preferenceValue
	 *            the preferences value
	 */
	public boolean set(PreferenceValue preferenceKey, String preferenceValue);
}
