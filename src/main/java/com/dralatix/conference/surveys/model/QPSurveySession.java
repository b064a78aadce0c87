/*
 * Model of one survey session row. Besides its column getters, isCompleted decides whether the
 * current attendee has sent the session. It first loads the session's survey to learn whether it
 * is a survey or a poll, then asks the completed-survey DAO or the completed-poll DAO. Surveys are
 * tracked per whole session and polls per question, which is why only the poll path uses
 * surveyQuestionId.
 */
package com.dralatix.conference.surveys.model;

import com.dralatix.conference.core.user.QPUserManagerCore;
import com.dralatix.conference.polls.dao.CompletedPollDAO;
import com.dralatix.conference.polls.model.QPCompletedPoll;
import com.dralatix.conference.surveys.dao.CompletedSurveyDAO;
import com.dralatix.conference.surveys.dao.SurveyDAO;
import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPObject;

/**
 * One row of the SurveySessions table in ConferenceDB: a survey or poll as it is held, for an event
 * when eventId is set.
 */
public class QPSurveySession extends QPObject {

	public static final String TABLE_NAME = "SurveySessions";

	public QPSurveySession(QPDBContext dbContext, long _id) {
		super(dbContext, _id);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getDbName() {
		return "ConferenceDB";
	}

	/** The state of a submission: sent, or pending when the sending failed. */
	public enum SURVEY_STATE {
		sent, pending
	}

	public String getSurveySessionId() {
		return getDataMapper().getString("surveySessionId");
	}

	public String getSurveyId() {
		return getDataMapper().getString("surveyId");
	}

	public String getEventId() {
		return getDataMapper().getString("eventId");
	}

	/**
	 * Whether the attendee has sent this session: the whole session when its survey is a survey,
	 * else the poll question. A pending submission does not count. Without the DAO of the kind
	 * asked about, nothing is completed.
	 */
	public boolean isCompleted(String surveyQuestionId, SurveyDAO surveyDAO, CompletedSurveyDAO completedSurveyDAO, CompletedPollDAO completedPollDAO) {
		QPSurvey survey = surveyDAO.init(getSurveyId());
		boolean isSurvey = survey.isSurvey();
		// The survey is needed only for its kind, so the flag is read first and the model is
		// invalidated at once.
		survey.invalidate();
		// The attendee is whatever QPUserManagerCore's shared instance reports at call time.
		String attendeeId = QPUserManagerCore.sharedUserManager().getUserAttendeeId();
		if (isSurvey) {
			return completedSurveyDAO != null && completedSurveyDAO.isSent(getSurveySessionId(), attendeeId);
		}
		if (completedPollDAO == null) {
			return false;
		}
		QPCompletedPoll poll = completedPollDAO.init(getSurveySessionId(), surveyQuestionId, attendeeId);
		// equals is called on the constant, so a null poll state reads as not sent, and so does
		// pending.
		boolean sent = SURVEY_STATE.sent.name().equals(poll.getState());
		poll.invalidate();
		return sent;
	}
}
