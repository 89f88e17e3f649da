/*
 * Implements OptionStore by writing and reading string and boolean options in the user preference
 * node for this class's package, and each getter returns the given default when the key is absent.
 */
package com.syrinix.dnseditor;

import java.util.prefs.Preferences;

/**
 * Store program option through the Preference mechanism
 * 
 */
public class PreferenceStore implements OptionStore {
	private Preferences preferences;

	public PreferenceStore() {
		// The node depends only on the package, so every instance reads and writes the same stored
		// values.
		preferences = Preferences.userNodeForPackage(PreferenceStore.class);
	}

	@Override
	public void setString(String key, String value) {
		preferences.put(key, value);
	}

	@Override
	public void setBoolean(String key, boolean value) {
		preferences.putBoolean(key, value);
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	@Override
	public String getString(String key, String defaultValue) {
		return preferences.get(key, defaultValue);
	}

}
