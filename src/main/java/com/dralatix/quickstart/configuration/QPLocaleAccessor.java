/*
 * Holds an event's localised UI strings, filled by loadEvent from the definition's string
 * elements, and looks them up by text key or by an L constant's name, falling back to the caller's
 * default when the key is absent.
 */
package com.dralatix.quickstart.configuration;

import com.dralatix.quickstart.localization.L;

import java.util.HashMap;
import java.util.Map;

/**
 * An event's UI strings, by key.
 */
public class QPLocaleAccessor {

	private final Map<String, String> mStrings = new HashMap<String, String>();

	void putString(String key, String value) {
		mStrings.put(key, value);
	}

	public String getString(L key, String defaultValue) {
		return getString(key.name(), defaultValue);
	}

	public String getString(String key, String defaultValue) {
		String value = mStrings.get(key);
		return value != null ? value : defaultValue;
	}
}
