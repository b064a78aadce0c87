package com.dralatix.quickstart.localization;

import com.dralatix.quickstart.configuration.QPMultiEventManagerImpl;
import com.dralatix.quickstart.configuration.QPQuickEvent;

/**
 * Keys of the UI strings that an event may localise.
 */
public enum L {
	ALERT_EMAIL_TITLE,
	BUTTON_FULL_SCHEDULE,
	LABEL_NO_EVENTS_AVAILABLE_NOW,
	ALERT_ALERT_TITLE,
	ALERT_CONFIRM_SUBMIT_SURVEY,
	ALERT_NO,
	ALERT_SENDING,
	ALERT_SURVEY_ANSWER_ALL_QUESTIONS_MESSAGE,
	BUTTON_CANCEL,
	BUTTON_OK,
	BUTTON_SUBMIT,
	LABEL_CONFIRM,
	LABEL_POLL_COMPLETE,
	LABEL_SURVEY_CHOOSE_AT_LEAST_ONE_INSTRUCTION,
	LABEL_SURVEY_CHOOSE_ONE_INSTRUCTION,
	LABEL_SURVEY_COMPLETE,
	LABEL_UNABLE_TO_SEND_SURVEY;

	/** The container event's string for the key, else the default. */
	public static String getString(L key, String defaultValue) {
		return getString(key.name(), defaultValue);
	}

	public static String getString(String key, String defaultValue) {
		QPQuickEvent event = QPMultiEventManagerImpl.getInstance().getContainerQuickEvent();
		return event == null ? defaultValue : event.getLocaler().getString(key, defaultValue);
	}
}
