package com.dralatix.quickstart.localization;

import com.dralatix.quickstart.configuration.QPMultiEventManagerImpl;
import com.dralatix.quickstart.configuration.QPQuickEvent;

/**
 * Keys of the UI strings that an event may localise.
 */
public enum L {
	ALERT_EMAIL_TITLE,
	ALERT_ERROR_SUBMITTING_CONTENT,
	ALERT_LOGGING_IN_MESSAGE,
	ALERT_LOGIN_FAILED_TITLE,
	ALERT_LOGIN_INCORRECT_MESSAGE,
	ALERT_LOGIN_MISSING_FIELDS_MESSAGE,
	ALERT_SAVING,
	BUTTON_CANCEL,
	BUTTON_LOGIN,
	BUTTON_OK,
	BUTTON_RETRY,
	LABEL_LOGIN,
	LABEL_PASSWORD,
	LABEL_SAVE_SETTING_SUCCESS,
	LABEL_USERNAME,
	BUTTON_FULL_SCHEDULE,
	LABEL_NO_EVENTS_AVAILABLE_NOW;

	/** The container event's string for the key, else the default. */
	public static String getString(L key, String defaultValue) {
		return getString(key.name(), defaultValue);
	}

	public static String getString(String key, String defaultValue) {
		QPQuickEvent event = QPMultiEventManagerImpl.getInstance().getContainerQuickEvent();
		return event == null ? defaultValue : event.getLocaler().getString(key, defaultValue);
	}
}
