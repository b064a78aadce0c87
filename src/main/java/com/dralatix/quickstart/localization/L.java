/*
 * Localisable UI string keys, where each constant's name is the key a definition's string element
 * uses. The static getString reads the container event's strings, so before any event is loaded it
 * answers with the caller's default.
 */
package com.dralatix.quickstart.localization;

import com.dralatix.quickstart.configuration.QPMultiEventManagerImpl;
import com.dralatix.quickstart.configuration.QPQuickEvent;

/**
 * Keys of the UI strings that an event may localise.
 */
public enum L {
	ALERT_ALERT_TITLE,
	ALERT_CONFIRM_SUBMIT_SURVEY,
	ALERT_EMAIL_TITLE,
	ALERT_ERROR_SUBMITTING_CONTENT,
	ALERT_LOGGING_IN_MESSAGE,
	ALERT_LOGIN_FAILED_TITLE,
	ALERT_LOGIN_INCORRECT_MESSAGE,
	ALERT_LOGIN_MISSING_FIELDS_MESSAGE,
	ALERT_NO,
	ALERT_SAVING,
	ALERT_SENDING,
	ALERT_SURVEY_ANSWER_ALL_QUESTIONS_MESSAGE,
	BUTTON_CANCEL,
	BUTTON_FULL_SCHEDULE,
	BUTTON_LOGIN,
	BUTTON_OK,
	BUTTON_RETRY,
	BUTTON_SUBMIT,
	LABEL_CONFIRM,
	LABEL_LOGIN,
	LABEL_NO_EVENTS_AVAILABLE_NOW,
	LABEL_PASSWORD,
	LABEL_POLL_COMPLETE,
	LABEL_SAVE_SETTING_SUCCESS,
	LABEL_SURVEY_CHOOSE_AT_LEAST_ONE_INSTRUCTION,
	LABEL_SURVEY_CHOOSE_ONE_INSTRUCTION,
	LABEL_SURVEY_COMPLETE,
	LABEL_UNABLE_TO_SEND_SURVEY,
	LABEL_USERNAME;

	/** The container event's string for the key, else the default. */
	public static String getString(L key, String defaultValue) {
		return getString(key.name(), defaultValue);
	}

	public static String getString(String key, String defaultValue) {
		QPQuickEvent event = QPMultiEventManagerImpl.getInstance().getContainerQuickEvent();
		// A missing container event and a key the definition lacks both fall back to the default:
		// BUTTON_OK with "OK" gives "OK" until a definition supplies another text.
		return event == null ? defaultValue : event.getLocaler().getString(key, defaultValue);
	}
}
