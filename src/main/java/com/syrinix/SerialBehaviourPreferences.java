/*
 * Stores and reads the serial-number mode in the per-user Java Preferences node for this package,
 * under one fixed key.
 */
package com.syrinix;

import com.syrinix.dns2.SerialNumberMode;

import java.util.prefs.Preferences;

/**
 * Provides a layer of abstraction over the Java Preferences implementation.  Used
 * to get/set the serial behaviour of the application.
 */
public final class SerialBehaviourPreferences {
	public final static String SERIAL_BEHAVIOUR_KEY = "GenerationSerialBehaviour";
	
	public static void setSerialBehaviour(SerialNumberMode newValue) {
		putPreference(SERIAL_BEHAVIOUR_KEY, newValue.toString());
	}
	
	public static SerialNumberMode getSerialBehaviour() {
		// The mode is written with toString and read back through fromDisplayString, so the two
		// forms must match for a stored value to round-trip. With nothing stored, the string of
		// BYDATE is used as the default.
		String value = getPreference(SERIAL_BEHAVIOUR_KEY, SerialNumberMode.BYDATE.toString());
		return SerialNumberMode.fromDisplayString(value);
	}
	
	private static void putPreference(String key, String value) {
		Preferences prefs = Preferences.userNodeForPackage(SerialBehaviourPreferences.class);
		prefs.put(key, value);
	}
	
	private static String getPreference(String key, String defaultValue) {
		Preferences prefs = Preferences.userNodeForPackage(SerialBehaviourPreferences.class);
		return prefs.get(key, defaultValue);
	}
}
