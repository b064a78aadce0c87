/*
 * Holds a list item's name and title and looks up its fields by key; containsField tells a missing
 * key apart from a key whose stored text is null.
 */
package com.dralatix.quickstart.configuration.event;

import java.util.Map;

/**
 * A list item of a component's definition: a name, a title and its fields.
 */
public class QPListItem {

	private final String mName;
	private final String mTitle;
	private final Map<String, String> mFields;

	public QPListItem(String name, String title, Map<String, String> fields) {
		mName = name;
		mTitle = title;
		// The map is kept by reference, not copied.
		mFields = fields;
	}

	public String getName() {
		return mName;
	}

	public String getTitle() {
		return mTitle;
	}

	public boolean containsField(String key) {
		return mFields.containsKey(key);
	}

	public String getField(String key) {
		return mFields.get(key);
	}
}
