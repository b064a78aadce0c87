/*
 * Keeps the answers of one survey while it is on screen and turns them into the rows that are
 * sent. Calls must come in this order: prepareSurveyAnswers sizes an array with one slot per
 * question, and populateSurveyAnswersForSurveyQuestionId fills a slot when it is first needed.
 * setOpenEndedAnswer and each answer's selected flag record what was given. prepareSurvey walks
 * the question cursor and gathers the rows from preparePoll, and clearSurveyAnswers drops
 * everything. One position indexes both the array and the question cursor, so both must come from
 * the same survey.
 */
package com.dralatix.conference.surveys.view.details;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.dralatix.conference.surveys.dao.SurveyAnswerDAO;
import com.dralatix.conference.surveys.dao.SurveyQuestionDAO;
import com.dralatix.conference.surveys.dao.SurveyQuestionsSurveyDAO;
import com.dralatix.conference.surveys.model.QPSurveyAnswer;
import com.dralatix.conference.surveys.model.QPSurveyQuestion;

import java.util.ArrayList;

/**
 * Holds the answers of a survey while it is answered, one list a question by its list position,
 * and turns them into the rows that are sent: [surveyQuestionId, surveyAnswerId, response] for
 * each chosen answer or open answer ("" where a value is missing).
 */
public class SurveyFactory {

	/** The screen the answers are given on. */
	public interface SurveyFactoryCallback {
	}

	private final SurveyQuestionDAO mSurveyQuestionDAO;
	private final SurveyQuestionsSurveyDAO mSurveyQuestionsSurveyDAO;
	private final SurveyAnswerDAO mSurveyAnswerDAO;
	/**
	 * Slot i holds the answers of the question at cursor position i and is null until loaded. The
	 * whole array is null before prepareSurveyAnswers and after clearSurveyAnswers.
	 */
	private ArrayList<QPSurveyAnswer>[] mSurveyAnswers;

	private SurveyFactory(SurveyQuestionDAO surveyQuestionDAO, SurveyQuestionsSurveyDAO surveyQuestionsSurveyDAO, SurveyAnswerDAO surveyAnswerDAO) {
		mSurveyQuestionDAO = surveyQuestionDAO;
		mSurveyQuestionsSurveyDAO = surveyQuestionsSurveyDAO;
		mSurveyAnswerDAO = surveyAnswerDAO;
	}

	/** The context and callback are the screen's; the answers need neither. */
	public static SurveyFactory defaultFactory(Context context, SurveyFactoryCallback callback, SurveyQuestionDAO surveyQuestionDAO,
			SurveyQuestionsSurveyDAO surveyQuestionsSurveyDAO, SurveyAnswerDAO surveyAnswerDAO) {
		return new SurveyFactory(surveyQuestionDAO, surveyQuestionsSurveyDAO, surveyAnswerDAO);
	}

	/** Makes room for the answers of each question of the survey; they are loaded when asked for. */
	@SuppressWarnings("unchecked")
	public void prepareSurveyAnswers(String surveyId) {
		// Every position used later must be below this count. A survey with no link rows gets an
		// empty array.
		mSurveyAnswers = new ArrayList[mSurveyQuestionsSurveyDAO.getSurveyQuestionCount(surveyId)];
	}

	public ArrayList<QPSurveyAnswer>[] getSurveyAnswers() {
		return mSurveyAnswers;
	}

	/** Loads the answers the question offers at its position, unless they are loaded already. */
	public void populateSurveyAnswersForSurveyQuestionId(String surveyQuestionId, int position) {
		// Answers already loaded are kept, so choices made on them survive when the question is
		// shown again.
		if (mSurveyAnswers[position] != null) {
			return;
		}
		ArrayList<QPSurveyAnswer> answers = new ArrayList<QPSurveyAnswer>();
		Cursor cursor = mSurveyAnswerDAO.getSurveyAnswerBySurveyQuestionId(surveyQuestionId);
		while (cursor.moveToNext()) {
			// init reads the cursor's current row, so each answer is built before the cursor moves
			// on.
			answers.add(mSurveyAnswerDAO.init(cursor));
		}
		cursor.close();
		mSurveyAnswers[position] = answers;
	}

	/** The words of an open question go to its first answer, made when it offers none. */
	public void setOpenEndedAnswer(int position, String answer) {
		ArrayList<QPSurveyAnswer> answers = mSurveyAnswers[position];
		// The slot must already be loaded. An open question with no stored answer gets a blank
		// answer whose surveyAnswerId is null, and that id is later sent as "".
		if (answers.isEmpty()) {
			answers.add(mSurveyAnswerDAO.init());
		}
		answers.get(0).response = answer;
	}

	/**
	 * The rows of every question of the cursor, in order.
	 *
	 * @throws IllegalStateException when a question has no answer
	 */
	public ArrayList<ArrayList<String>> prepareSurvey(Cursor questions) {
		ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
		// Example: with three questions, positions 0, 1 and 2 become rows in cursor order. If
		// position 1 has nothing selected and no words, the exception stops the whole survey and
		// no rows are returned.
		for (int position = 0; position < questions.getCount(); position++) {
			QPSurveyQuestion question = mSurveyQuestionDAO.init(questions, position);
			ArrayList<ArrayList<String>> questionRows = preparePoll(question, position);
			question.invalidate();
			if (questionRows == null) {
				throw new IllegalStateException("The question at " + position + " has no answer");
			}
			rows.addAll(questionRows);
		}
		return rows;
	}

	/** The rows of the question at the position: its chosen answers and its words; null when none. */
	public ArrayList<ArrayList<String>> preparePoll(QPSurveyQuestion question, int position) {
		ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
		if (mSurveyAnswers[position] != null) {
			for (QPSurveyAnswer answer : mSurveyAnswers[position]) {
				// Words count only when they are not blank. A response of "  " on an unselected
				// answer adds no row.
				boolean answered = !TextUtils.isEmpty(answer.response) && !TextUtils.isEmpty(answer.response.trim());
				if (answer.selected || answered) {
					ArrayList<String> row = new ArrayList<String>();
					row.add(question.getSurveyQuestionId());
					// Example rows: a chosen option gives [questionId, answerId, ""], and words
					// typed into a blank answer give [questionId, "", "the words"].
					row.add(answer.getSurveyAnswerId() == null ? "" : answer.getSurveyAnswerId());
					row.add(answered ? answer.response : "");
					rows.add(row);
				}
			}
		}
		// null rather than an empty list marks an unanswered question, which prepareSurvey turns
		// into an exception.
		return rows.isEmpty() ? null : rows;
	}

	/** Drops the answers given. */
	public void clearSurveyAnswers() {
		mSurveyAnswers = null;
	}
}
