/*
 * String constants for the keys of values that screens put into and read from bundles: event
 * tracks and tab, cached request parameters, and survey questions and answers.
 */
package com.dralatix.common;

/**
 * Keys of the values that screens hand each other in bundles.
 */
public class QMBundleKeys {

	/**
	 * A bundle holds the text, not the constant, so the sender and the reader must use the same
	 * text.
	 */
	public static final String EVENT_TRACKS_TRACK_IDS = "eventTracksTrackIds";
	public static final String EVENT_TAB_INDEX = "eventTabIndex";
	public static final String WEBSERVICE_REQUEST_BUNDLE_CACHED_PARAMS = "webserviceRequestBundleCachedParams";
	public static final String SURVEY_QUESTION_POSITION = "surveyQuestionPosition";
	public static final String SURVEY_OPEN_QUESTION_COMMENT = "surveyOpenQuestionComment";
	public static final String SURVEY_QUESTION_IS_OPEN_ENDED = "surveyQuestionIsOpenEnded";
	public static final String SURVEY_ALLOW_MULTIPLE = "surveyAllowMultiple";
	public static final String SURVEY_ANSWER_CHOICES = "surveyAnswerChoices";
	public static final String SURVEY_QUESTION_ID = "surveyQuestionId";
}
