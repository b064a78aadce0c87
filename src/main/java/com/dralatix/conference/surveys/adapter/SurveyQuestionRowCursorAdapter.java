/*
 * Binds each question row from the cursor. It sets the title from the question model, a subtitle
 * that joins the answers chosen for that row, and an arrow that is hidden once a poll question has
 * been sent. The chosen answers come from the public selectedSurveyAnswers array, indexed by
 * cursor position; a null array or a null slot gives an empty subtitle. A null completed-poll DAO
 * skips the sent check, so every row keeps its arrow.
 */
package com.dralatix.conference.surveys.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dralatix.adapter.QMCursorAdapter;
import com.dralatix.conference.polls.dao.CompletedPollDAO;
import com.dralatix.conference.surveys.dao.SurveyDAO;
import com.dralatix.conference.surveys.dao.SurveyQuestionDAO;
import com.dralatix.conference.surveys.model.QPSurveyAnswer;
import com.dralatix.conference.surveys.model.QPSurveyQuestion;
import com.dralatix.conference.surveys.model.QPSurveySession;
import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.sapinsider.R;
import com.dralatix.utility.TextUtility;

import java.util.ArrayList;

/**
 * Question rows: the question, then the answers chosen for it (selectedSurveyAnswers, by list
 * position). A poll question already sent shows no arrow: it cannot be opened again.
 */
public class SurveyQuestionRowCursorAdapter extends QMCursorAdapter {

	/**
	 * Index i belongs to cursor position i, so the array must hold at least as many slots as the
	 * cursor has rows.
	 */
	public ArrayList<QPSurveyAnswer>[] selectedSurveyAnswers;
	private final QPStyleSheet mStyleSheet;
	private final SurveyQuestionDAO mSurveyQuestionDAO;
	/**
	 * May be null, in which case no row checks whether it was sent.
	 */
	private final CompletedPollDAO mCompletedPollDAO;
	private final SurveyDAO mSurveyDAO;
	private final QPSurveySession mSurveySession;
	private boolean mSurveyIsPoll;

	public SurveyQuestionRowCursorAdapter(Context context, QPStyleSheet styleSheet, Cursor cursor, int rowLayout, SurveyQuestionDAO surveyQuestionDAO,
			CompletedPollDAO completedPollDAO, SurveyDAO surveyDAO, QPSurveySession surveySession) {
		super(context, cursor, rowLayout);
		mStyleSheet = styleSheet;
		mSurveyQuestionDAO = surveyQuestionDAO;
		mCompletedPollDAO = completedPollDAO;
		mSurveyDAO = surveyDAO;
		mSurveySession = surveySession;
	}

	/**
	 * Rows tell a poll by the completed polls they are given; the details screen also sets this
	 * flag from its survey.
	 */
	public void setSurveyIsPoll(boolean surveyIsPoll) {
		mSurveyIsPoll = surveyIsPoll;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// A new question model is built for every bind, even when a view is reused.
		QPSurveyQuestion question = mSurveyQuestionDAO.init(cursor);
		TextView title = (TextView) view.findViewById(R.id.listSubtitleRowTitle);
		TextUtility.setTextStylePrimary(title, mStyleSheet);
		TextUtility.setText(title, question.getTitle());

		ArrayList<String> chosen = new ArrayList<String>();
		ArrayList<QPSurveyAnswer> answers = selectedSurveyAnswers == null ? null : selectedSurveyAnswers[cursor.getPosition()];
		if (answers != null) {
			for (QPSurveyAnswer answer : answers) {
				// Typed text takes priority over the selected flag. For example, an answer with
				// response "yes" and a selected answer titled "Blue" give the subtitle "yes,
				// Blue".
				if (!TextUtils.isEmpty(answer.response)) {
					chosen.add(answer.response);
				} else if (answer.selected) {
					chosen.add(answer.getTitle());
				}
			}
		}
		TextUtility.setText((TextView) view.findViewById(R.id.listSubtitleRowSubtitle), TextUtils.join(", ", chosen));

		// Only the polls component hands over the completed polls.
		boolean sent = mCompletedPollDAO != null
				&& mSurveySession.isCompleted(question.getSurveyQuestionId(), mSurveyDAO, null, mCompletedPollDAO);
		// INVISIBLE rather than GONE keeps the arrow's space, so sent and unsent rows line up.
		view.findViewById(R.id.rowArrow).setVisibility(sent ? View.INVISIBLE : View.VISIBLE);
		// Called once the row is filled, because the model is not kept after the bind.
		question.invalidate();
	}
}
