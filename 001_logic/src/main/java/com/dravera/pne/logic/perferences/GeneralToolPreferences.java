/*
 * Reads and writes tool-wide settings keyed by PreferenceValue in the Eclipse instance-scope
 * store, and writes each key's default on first read. Values live in a child node that has the
 * same name as the instance node and is reached through _preferencesStore. Both get and set use
 * that child, and set flushes so that changes persist.
 */
package com.dravera.pne.logic.perferences;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

public class GeneralToolPreferences implements IApplicationPreferences {

	private final String PREFERENCE_NODE = "com.dravera.pne.logic.GeneralToolPreferences";
	private final Preferences _preferencesStore;
	private Logger _logger = LogManager.getLogger(GeneralToolPreferences.class);	

	public GeneralToolPreferences() {
		_preferencesStore = InstanceScope.INSTANCE.getNode(PREFERENCE_NODE);
	}

	@Override
	public String get(PreferenceValue perferenceKey) {
		String preferenceValue = "";
		
		try {
			// nodeExists and node take a path relative to _preferencesStore, so this checks for
			// the child node, not for the instance node itself.
			if(_preferencesStore.nodeExists(PREFERENCE_NODE)) {
				Preferences projectNode = _preferencesStore.node(PREFERENCE_NODE);
				preferenceValue = projectNode.get(perferenceKey.getName(), perferenceKey.getDefault());
			} else {
				String defaultValue = perferenceKey.getDefault();
				// A missing child node is created by writing the default through set. On a
				// BackingStoreException, get returns the empty initial value.
				this.set(perferenceKey, defaultValue);
				preferenceValue = defaultValue;
			}
		} catch (BackingStoreException backingStoreException) {
			_logger.error(backingStoreException.getMessage(), backingStoreException);
		}
		
		return preferenceValue;
	}

	@Override
	public boolean set(PreferenceValue preferenceKey, String preferenceValue) {
		_logger.info(new StringBuilder("[Logic Action] Setting preference ").append(preferenceKey)
				.append(" with the value ").append(preferenceValue).toString());
		boolean hasSetPreference = false;
		try {
			Preferences toolPreferences = _preferencesStore.node(PREFERENCE_NODE);
			toolPreferences.put(preferenceKey.getName(), preferenceValue);

			// Flushing the parent also writes the child node. A failure here makes set return
			// false.
			_preferencesStore.flush();
			hasSetPreference = true;
		} catch (BackingStoreException backingStoreException) {
			_logger.error(backingStoreException.getMessage(), backingStoreException);
		}
		return hasSetPreference;
	}
}
