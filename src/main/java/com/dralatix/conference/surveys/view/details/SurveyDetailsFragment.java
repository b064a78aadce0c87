/*
 * Shows one survey session's questions as a list, collects answers through dialogs and submits
 * them, either as a whole survey or one poll question at a time. onCreate loads the session and
 * its survey through DAOs taken from the owning polls or surveys component, and a SurveyFactory
 * holds one answer bucket per question position. A tap on a row fills the factory, opens a dialog
 * keyed by that position, and the dialog buttons copy a temporary selection back into the bucket.
 * submitSurvey asks the factory for a prepared body and hands it to the component along with
 * updateUICallback, which records a completed poll or survey, shows a toast and may award game
 * points. A broadcast receiver, registered from onStart to onStop, refreshes the list for polls
 * when a matching webservice callback arrives.
 */
package com.dralatix.conference.surveys.view.details;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.core.user.QPUserManagerCore;
import com.dralatix.conference.events.QPEventsComponent;
import com.dralatix.conference.events.dao.EventDAO;
import com.dralatix.conference.events.model.QPEvent;
import com.dralatix.conference.gamification.QPGamificationComponent;
import com.dralatix.conference.gamification.dao.GameActivityDAO;
import com.dralatix.conference.gamification.dao.GameSurveyLinkDAO;
import com.dralatix.conference.gamification.model.QPGameActivity;
import com.dralatix.conference.gamification.model.QPGameSurveyLink;
import com.dralatix.conference.gamification.service.GamificationNetworkHelper;
import com.dralatix.conference.polls.QPPollsComponent;
import com.dralatix.conference.polls.dao.CompletedPollDAO;
import com.dralatix.conference.polls.model.QPCompletedPoll;
import com.dralatix.conference.surveys.QPSurveysComponent;
import com.dralatix.conference.surveys.adapter.SurveyQuestionRowCursorAdapter;
import com.dralatix.conference.surveys.dao.CompletedSurveyDAO;
import com.dralatix.conference.surveys.dao.SurveyAnswerDAO;
import com.dralatix.conference.surveys.dao.SurveyDAO;
import com.dralatix.conference.surveys.dao.SurveyQuestionDAO;
import com.dralatix.conference.surveys.dao.SurveyQuestionsSurveyDAO;
import com.dralatix.conference.surveys.dao.SurveySessionDAO;
import com.dralatix.conference.surveys.model.QPCompletedSurvey;
import com.dralatix.conference.surveys.model.QPSurvey;
import com.dralatix.conference.surveys.model.QPSurveyAnswer;
import com.dralatix.conference.surveys.model.QPSurveyQuestion;
import com.dralatix.conference.surveys.model.QPSurveySession;
import com.dralatix.core.tools.log.QL;
import com.dralatix.qmactivity.QMListFragment;
import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.localization.L;
import com.dralatix.sapinsider.R;
import com.dralatix.utility.DateTimeExtensions;
import com.dralatix.utility.TextUtility;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Acts as its own SurveyFactory callback. The isPoll flag, taken from the survey, drives many
 * branches: a poll submits one question from that question's dialog, while a survey submits all
 * answers at once from the submit button after a confirmation.
 */
public class SurveyDetailsFragment extends QMListFragment implements SurveyFactory.SurveyFactoryCallback {

    /**
     * Dialog ids for the submit flow. showDialog treats any other id as a question list position
     * and builds an answer dialog for the question at that position.
     */
    protected static final int DIALOG_SUBMIT_PROGRESS = 320;
    protected static final int DIALOG_SUBMIT_SUCCESSFUL = 325;
    protected static final int DIALOG_SUBMIT_INCOMPLETE_WARNING = 326;
    protected static final int DIALOG_SUBMIT_FAIL = 327;

    protected Context mContext;
    protected LinearLayout ll;
    protected ImageView mGotoEventButton;
    protected TextView mSurveyHeaderTextView;
    protected Button mSubmitButton;
    protected SurveyAnswerDAO mSurveyAnswerDAO;
    /**
     * Holds the last answer read while building check-box choices; onDestroy invalidates it when
     * it is set.
     */
    protected QPSurveyAnswer mSurveyAnswer = null;
    protected QPSurveySession mSurveySession = null;
    protected SurveySessionDAO mSurveySessionDAO;
    /**
     * Session loaded in onCreate. Once it exists, mSurveySession points at the same object, but
     * the broadcast receiver and submitGamePoints read this field directly.
     */
    private QPSurveySession mDetailObject;
    /**
     * Question cursor opened in bindListViewContents; this fragment closes it in onDestroy.
     */
    private Cursor mCursor;
    protected QPSurvey mSurvey;
    protected SurveyDAO mSurveyDAO;
    protected SurveyQuestionDAO mSurveyQuestionDAO;
    protected SurveyQuestionsSurveyDAO mSurveyQuestionsSurveyDAO;
    protected QPSurveyQuestion mPollingSurveyQuestion;
    protected CompletedPollDAO mCompletedPollDAO;
    protected CompletedSurveyDAO mCompletedSurveyDAO;
    protected SurveyFactory mFactory;
    /**
     * Set when a single poll question is submitted. updateUICallback reads it to record the
     * completed poll and clears it after the record is saved.
     */
    protected QPSurveyQuestion mCurrentPollSurveyQuestion;
    /**
     * Copied in onCreate from getQuestionCursorAdapter after bindContents, and used for every
     * later refresh of the question list.
     */
    protected SurveyQuestionRowCursorAdapter mSurveyQuestionCursorAdapter;
    /**
     * Describes the tapped question for showDialog: its position, whether it is open-ended,
     * whether several answers are allowed, its id, the choice titles and any earlier comment. It
     * is rebuilt on every tap.
     */
    protected Bundle questionSelectionBundle;
    /**
     * Created lazily and then reused, so onStart registers and onStop unregisters the very same
     * instance.
     */
    private BroadcastReceiver mSurveyCallbackBroadcastReceiver;
    private QPSurveysComponent mSurveysComponent;
    private SurveyQuestionRowCursorAdapter mQuestionCursorAdapter;
    /**
     * True when the loaded survey is not flagged as a survey. Set in onCreate and again in
     * onCreateView.
     */
    protected boolean isPoll;

    @Override
    protected int getFragmentLayout() {
        return R.layout.survey_details;
    }

    /**
     * The arguments must hold the session's row id under "ID", which onCreate reads.
     */
    public static SurveyDetailsFragment newInstance(Bundle b){
        SurveyDetailsFragment frag = new SurveyDetailsFragment();
        frag.setArguments(b);
        return frag;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing "ID" reads as 0 from the Bundle and goes to the DAO like any other id.
        long sessionId = getArguments().getLong("ID");
        mContext = getActivity();
        mSurveysComponent = (QPSurveysComponent) getQPComponent();
        // The DAOs must exist before the session and survey lookups below.
        initializeDAOs();

        // init returns an object even when no row matches, so exists() decides. On a miss the
        // fragment pops itself off the back stack and leaves mFactory null, which onCreateView
        // checks.
        mDetailObject = mSurveySessionDAO.init(sessionId);

        if (!mDetailObject.exists()) {
            QL.with(this).e("Couldn't find survey with _id " + sessionId);
            getFragmentManager().popBackStack();
        } else {
            mSurveySession = mDetailObject;
            mSurvey = mSurveyDAO.init(mSurveySession.getSurveyId());
            if (!mSurvey.exists()) {
                QL.with(this).e("Couldn't find survey with SurveyId " + mSurveySession.getSurveyId());
                getFragmentManager().popBackStack();
            } else {
                // The factory receives the question, link and answer DAOs, and then prepares
                // answer buckets for this survey's object id. Those buckets are later read as
                // getSurveyAnswers()[position].
                mFactory = SurveyFactory.defaultFactory(getActivity(), this, mSurveyQuestionDAO, mSurveyQuestionsSurveyDAO, mSurveyAnswerDAO);
                mFactory.prepareSurveyAnswers(mSurvey.getObjectId());

                // The adapter is read only after bindContents, because getQuestionCursorAdapter
                // returns the field that bindListViewContents sets.
                bindContents();

                mSurveyQuestionCursorAdapter = getQuestionCursorAdapter();
                // The adapter is told whether it is showing a poll, using the same flag this
                // fragment branches on.
                isPoll = !mSurvey.isSurvey();
                mSurveyQuestionCursorAdapter.setSurveyIsPoll(isPoll);
            }
        }
    }

    /**
     * Picks DAOs from the component that owns the fragment. A polls component supplies
     * mCompletedPollDAO; any other owner is cast to a surveys component and supplies
     * mCompletedSurveyDAO instead. Within this class, only one of those two completed DAOs is
     * assigned.
     */
    private void initializeDAOs() {
        if (qpComponent instanceof QPPollsComponent) {
            mCompletedPollDAO = ((QPPollsComponent) qpComponent).getCompletedPollsDAO();
            mSurveyQuestionDAO = ((QPPollsComponent) qpComponent).getSurveyQuestionDAO();
            mSurveyQuestionsSurveyDAO = ((QPPollsComponent) qpComponent).getSurveyQuestionsSurveyDAO();
            mSurveySessionDAO = ((QPPollsComponent) qpComponent).getSurveySessionDAO();
            mSurveyAnswerDAO = ((QPPollsComponent) qpComponent).getSurveyAnswerDAO();
            mSurveyDAO = ((QPPollsComponent) qpComponent).getSurveyDAO();
        } else {
            mSurveyQuestionDAO = ((QPSurveysComponent) qpComponent).getSurveyQuestionDAO();
            mSurveyQuestionsSurveyDAO = ((QPSurveysComponent) qpComponent).getSurveyQuestionsSurveyDAO();
            mCompletedSurveyDAO = ((QPSurveysComponent) qpComponent).getCompletedSurveysDAO();
            mSurveySessionDAO = ((QPSurveysComponent) qpComponent).getSurveySessionDAO();
            mSurveyAnswerDAO = ((QPSurveysComponent) qpComponent).getSurveyAnswerDAO();
            mSurveyDAO = ((QPSurveysComponent) qpComponent).getSurveyDAO();
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstance){
        View view = super.onCreateView(inflater, group, savedInstance);
        // onCreate found no session or survey and has popped the back stack: nothing to show.
        if (mFactory == null) {
            return view;
        }
        // The views are looked up only after the mFactory check, so an early-exit onCreate never
        // reaches them.
        mGotoEventButton = (ImageView) view.findViewById(R.id.noteEventImageView);
        mSurveyHeaderTextView = (TextView) view.findViewById(R.id.headerTextView);
        mSubmitButton = (Button) view.findViewById(R.id.submitButton);
        mSubmitButton.setBackgroundResource(R.drawable.button_template_selector);
        mSubmitButton.setText(L.getString(L.BUTTON_SUBMIT, getString(R.string.BUTTON_SUBMIT)));
        mSubmitButton.setTextColor(styleSheet.getButtonTextColor());
        // The button submits the whole survey. Passing -1 tells submitSurvey to take the
        // negative-position branch and prepare every question.
        mSubmitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                submitSurvey(-1);
            }
        });
        isPoll = !mSurvey.isSurvey();
        // The submit button is made visible only for surveys; a poll submits each question from
        // its own dialog.
        if (!isPoll) {
            mSubmitButton.setVisibility(View.VISIBLE);
        }
        // The survey is loaded again here just for the header and is invalidated at the end of
        // this method.
        QPSurvey survey = mSurveyDAO.init(mSurveySession.getSurveyId());

        TextUtility.setText(mSurveyHeaderTextView, survey.getTitle());
        TextUtility.setTextColor(mSurveyHeaderTextView, styleSheet.getRowHeaderTextColor());

        String relatedEventId = mSurveySession.getEventId();
        // When the session names an event, a button that opens that event's details is shown.
        if (!TextUtils.isEmpty(relatedEventId)) {

            // The events component is looked up by name. When it is absent, the button keeps
            // whatever state the layout gave it.
            final QPEventsComponent eventsComponent = (QPEventsComponent) getQPQuickEvent().getQPComponentsByName().get(QPEventsComponent.getComponentName());
            if (eventsComponent != null) {
                EventDAO eventDAO = eventsComponent.getEventDAO();
                QPEvent relatedEvent = eventDAO.init(relatedEventId);
                // Only the event's row id is captured for the click, so the event object can be
                // invalidated right after the listener is set.
                final long eventRowId = relatedEvent.getId();
                mGotoEventButton.setVisibility(View.VISIBLE);
                mGotoEventButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (eventsComponent != null) {
                            Intent intent = eventsComponent.getDetailIntent(getActivity(), null);
                            // The detail intent carries the row id under "ID", the same key this
                            // fragment reads in onCreate.
                            intent.putExtra("ID", eventRowId);
                            startActivity(intent);
                        }
                    }
                });
                relatedEvent.invalidate();
            }
        } else {
            TextUtility.setText(mSurveyHeaderTextView, survey.getTitle());
        }

        // Releases the survey object loaded for the header.
        survey.invalidate();
        return view;
    }


    @Override
    protected void bindListViewContents(int layout) {
        // The cursor lists the questions of the loaded survey. Its row order defines the question
        // positions used throughout this fragment.
        mCursor = mSurveyQuestionDAO.getSurveyQuestionsBySurveyId(mSurvey.getSurveyId());
        QPStyleSheet styleSheet = getQPQuickEvent()
                .getStyleSheet();
        // mCompletedPollDAO is null here when the owner is a surveys component.
        mQuestionCursorAdapter = new SurveyQuestionRowCursorAdapter(getActivity(), styleSheet, mCursor, layout,
                mSurveyQuestionDAO, mCompletedPollDAO, mSurveyDAO, mSurveySession);
        mListView.setAdapter(mQuestionCursorAdapter);
        mListView.setOnItemClickListener(getOnItemClickListener());

        mListView.setOnItemClickListener(getOnItemClickListener());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if ((intent != null) && (resultCode == Activity.RESULT_OK)) {
            Bundle extras = intent.getExtras();
            String comment = extras.getString(QMBundleKeys.SURVEY_OPEN_QUESTION_COMMENT);
            int questionPosition = extras.getInt(QMBundleKeys.SURVEY_QUESTION_POSITION);
            try {
                mFactory.setOpenEndedAnswer(questionPosition, comment);
                mSurveyQuestionCursorAdapter.selectedSurveyAnswers = mFactory.getSurveyAnswers();
                mSurveyQuestionCursorAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    @Override
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's item id is passed to the question DAO as the question's row id.
                QPSurveyQuestion surveyQuestion = mSurveyQuestionDAO.init(id);
                String questionType = surveyQuestion.getType();
                String surveyQuestionId = surveyQuestion.getSurveyQuestionId();

                // Called with the question id and position before any bucket for this position is
                // read below.
                mFactory.populateSurveyAnswersForSurveyQuestionId(surveyQuestionId, position);
                SurveyDetailsFragment.this.questionSelectionBundle = new Bundle();
                questionSelectionBundle.putInt(QMBundleKeys.SURVEY_QUESTION_POSITION, position);

                String compNameForAnalytics = qpComponent.getName();

                // A non-empty analytics name override replaces the component name for this report.
                if(!TextUtils.isEmpty(qComponentAnalyticsNameOverride)){
                    compNameForAnalytics = qComponentAnalyticsNameOverride;
                }

                // For polls, tapping a question this session already has completed returns early:
                // no analytics are reported and no dialog opens.
                if (isPoll) {
                    if(!mSurveySession.isCompleted(surveyQuestionId, mSurveyDAO, mCompletedSurveyDAO, mCompletedPollDAO)){
                        reportAnalyticsWithName(compNameForAnalytics, "details:secondary", mSurveySession.getSurveySessionId(), surveyQuestionId);
                    }else{
                        return;
                    }
                } else {
                    reportAnalyticsWithName(compNameForAnalytics, "details:secondary", mSurveySession.getSurveySessionId(), surveyQuestionId);
                }

                // For check boxes, the choice titles are copied from the bucket in order, so
                // dialog row i matches bucket entry i. A null entry leaves a null title at that
                // index.
                if (questionType.equals(QPSurveyQuestion.SURVEY_QUESTION_TYPE.CHECK_BOXES.toString())) {
                    ArrayList<QPSurveyAnswer>[] surveyAnswers = mFactory.getSurveyAnswers();
                    ArrayList<QPSurveyAnswer> aBucket = surveyAnswers[position];

                    String[] choices = new String[aBucket.size()];

                    for (int i=0; i<aBucket.size(); i++) {
                        mSurveyAnswer = aBucket.get(i);
                        if (mSurveyAnswer != null) {
                            choices[i] = mSurveyAnswer.getTitle();
                        }
                    }

                    questionSelectionBundle.putBoolean(QMBundleKeys.SURVEY_QUESTION_IS_OPEN_ENDED, false);
                    questionSelectionBundle.putBoolean(QMBundleKeys.SURVEY_ALLOW_MULTIPLE, true);
                    questionSelectionBundle.putStringArray(QMBundleKeys.SURVEY_ANSWER_CHOICES, choices);
                    showDialog(position);
                } else if (questionType.equals(QPSurveyQuestion.SURVEY_QUESTION_TYPE.RADIO_BUTTONS.toString())) {
                    questionSelectionBundle.putBoolean(QMBundleKeys.SURVEY_QUESTION_IS_OPEN_ENDED, false);
                    questionSelectionBundle.putBoolean(QMBundleKeys.SURVEY_ALLOW_MULTIPLE, false);
                    questionSelectionBundle.putString(QMBundleKeys.SURVEY_QUESTION_ID, surveyQuestionId);
                    showDialog(position);
                } else {
                    questionSelectionBundle.putBoolean(QMBundleKeys.SURVEY_QUESTION_IS_OPEN_ENDED, true);
                    questionSelectionBundle.putBoolean(QMBundleKeys.SURVEY_ALLOW_MULTIPLE, false);
                    questionSelectionBundle.putString(QMBundleKeys.SURVEY_QUESTION_ID, surveyQuestionId);

                    ArrayList<QPSurveyAnswer>[] surveyAnswers = mFactory.getSurveyAnswers();
                    ArrayList<QPSurveyAnswer> aBucket = surveyAnswers[position];
                    if (aBucket != null) {
                        try {
                            QPSurveyAnswer anAnswer= aBucket.get(0);
                            questionSelectionBundle.putInt(QMBundleKeys.SURVEY_QUESTION_POSITION, position);
                            questionSelectionBundle.putString(QMBundleKeys.SURVEY_OPEN_QUESTION_COMMENT, anAnswer.response);
                        } catch (Exception e) {
                            questionSelectionBundle.putString(QMBundleKeys.SURVEY_OPEN_QUESTION_COMMENT, "");
                        }
                    }
                    showDialog(position);
                }
                // Releases the question object loaded for this tap.
                surveyQuestion.invalidate();
            }
        };
    }

    /**
     * Working copy of the selected flags for the question in the open dialog, one flag per answer
     * in bucket order. Dialog buttons copy it back into the factory's bucket, and Cancel leaves
     * the bucket untouched.
     */
    private ArrayList<Boolean> mTempSelection;

    /**
     * Reads the position from questionSelectionBundle, so the tap handler must have built that
     * bundle first. For example, a bucket with flags false, true, false gives [false, true,
     * false].
     */
    private void initTempSelection() {
        int questionPosition = questionSelectionBundle.getInt(QMBundleKeys.SURVEY_QUESTION_POSITION);
        mTempSelection = new ArrayList<Boolean>();
        ArrayList<QPSurveyAnswer> answers = mFactory.getSurveyAnswers()[questionPosition];
        for (QPSurveyAnswer sa : answers) {
            mTempSelection.add(sa.selected);
        }
    }


    /**
     * Shows either a submit-flow dialog or, for any other id, an answer dialog for the question
     * described by questionSelectionBundle. In the second case the id is that question's list
     * position.
     */
    protected void showDialog(int id) {

        // Only question dialogs need the temporary selection. The submit ids skip it because no
        // question may have been tapped yet.
        switch (id) {
            case DIALOG_SUBMIT_PROGRESS:
            case DIALOG_SUBMIT_SUCCESSFUL:
            case DIALOG_SUBMIT_INCOMPLETE_WARNING:
            case DIALOG_SUBMIT_FAIL:
                break;
            default:
                initTempSelection();
                break;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        switch (id) {
            case DIALOG_SUBMIT_PROGRESS:
                // Kept under its id, so the dismissDialog(DIALOG_SUBMIT_PROGRESS) calls in the
                // fail dialog and the callback refer to this dialog.
                keepDialog(id, ProgressDialog.show(getActivity(), "", L.getString(L.ALERT_SENDING, getString(R.string.sending)), true)).show();
                return;
            case DIALOG_SUBMIT_SUCCESSFUL:
                // OK refreshes the list. For a survey it also leaves the fragment, while a poll
                // stays so more questions can be answered.
                builder.setMessage(L.getString(L.LABEL_SURVEY_COMPLETE, getString(R.string.LABEL_POLL_COMPLETE))).setCancelable(false).setPositiveButton(L.getString(L.BUTTON_OK, getString(R.string.BUTTON_OK)), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface _dialog, int id) {
                        mSurveyQuestionCursorAdapter.notifyDataSetChanged();
                        if (!isPoll) {
                            getFragmentManager().popBackStack();
                        }
                    }
                });
                builder.show();
                return;
            case DIALOG_SUBMIT_INCOMPLETE_WARNING:
                // The warning appears when prepareSurvey throws. Its OK button only closes the
                // dialog, keeping the answers entered so far.
                builder.setMessage(TextUtility.getTextFromResource(getActivity(), R.string.Survey_answerAllWarning)).setCancelable(false).setTitle(L.getString(L.ALERT_ALERT_TITLE, getString(R.string.Alert))).setPositiveButton(L.getString(L.BUTTON_OK, getString(R.string.BUTTON_OK)), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface _dialog, int id) {
                        return;
                    }
                });
                builder.show();
                return;
            case DIALOG_SUBMIT_FAIL:
                // The fail dialog's OK button also dismisses the progress dialog opened before
                // sending.
                builder.setMessage(L.getString(L.LABEL_UNABLE_TO_SEND_SURVEY, getString(R.string.Survey_unableToSendMessage))).setCancelable(false).setPositiveButton(L.getString(L.BUTTON_OK, getString(R.string.BUTTON_OK)), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dismissDialog(DIALOG_SUBMIT_PROGRESS);
                    }
                });
                builder.show();
                return;
        }

        initTempSelection();
        // Copies the temporary flags into the factory bucket at the tapped position, then hands
        // the whole answer array to the adapter. The multiple-choice OK button uses this listener.
        DialogInterface.OnClickListener onPositiveButtonClick = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dismissDialog(id);

                int questionPosition = questionSelectionBundle.getInt(QMBundleKeys.SURVEY_QUESTION_POSITION);
                ArrayList<QPSurveyAnswer>[] surveyAnswers = mFactory.getSurveyAnswers();

                for (int i=0; i<surveyAnswers[questionPosition].size(); i++) {
                    surveyAnswers[questionPosition].get(i).selected = mTempSelection.get(i);
                }
                mSurveyQuestionCursorAdapter.selectedSurveyAnswers = surveyAnswers;
                mSurveyQuestionCursorAdapter.notifyDataSetChanged();
            }
        };

        // Cancel removes the dialog and leaves the factory bucket unchanged.
        DialogInterface.OnClickListener onNegativeButtonClick = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                getActivity().removeDialog(id);
            }
        };

        // Open-ended questions get a custom dialog with a text box instead of a choice list.
        if (questionSelectionBundle.getBoolean(QMBundleKeys.SURVEY_QUESTION_IS_OPEN_ENDED)) {
            final Dialog openEndedDialog = new Dialog(getActivity());
            openEndedDialog.setContentView(R.layout.survey_open_ended_question);
            openEndedDialog.setTitle("");

            final EditText openEndedCommentText = (EditText) openEndedDialog.findViewById(R.id.commentEditText1);

            // An earlier comment found by the tap handler pre-fills the text box; an empty one
            // leaves the box as laid out.
            String previousComment = questionSelectionBundle.getString(QMBundleKeys.SURVEY_OPEN_QUESTION_COMMENT);
            if (!TextUtils.isEmpty(previousComment)) {
                openEndedCommentText.setText(previousComment);
            }

            final Button openEndedOkButton = (Button) openEndedDialog.findViewById(R.id.okButton);
            // The text is stored in the factory even when blank. For a poll, a blank or
            // whitespace-only answer keeps the dialog open and shows a toast; otherwise the dialog
            // closes and the question is submitted at once. For a survey the dialog just closes.
            openEndedOkButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int questionPosition = questionSelectionBundle.getInt(QMBundleKeys.SURVEY_QUESTION_POSITION);
                    String openEndedAnswer = openEndedCommentText.getText().toString();
                    mFactory.setOpenEndedAnswer(questionPosition, openEndedAnswer);
                    mSurveyQuestionCursorAdapter.selectedSurveyAnswers = mFactory.getSurveyAnswers();
                    mSurveyQuestionCursorAdapter.notifyDataSetChanged();

                    if (isPoll) {
                        if (TextUtils.isEmpty(openEndedAnswer) || TextUtils.isEmpty(openEndedAnswer.trim())) {
                            runOnUiThread(invalidPollSubmission);
                        } else {
                            dismissDialog(id);
                            runOnUiThread(confirmPollSubmit(questionPosition));
                        }
                    } else {
                        dismissDialog(id);
                    }
                }
            });

            // For polls the OK button reads as Submit, because pressing it sends the answer.
            if (isPoll) {
                openEndedOkButton.setText(L.getString(L.BUTTON_SUBMIT, getString(R.string.BUTTON_SUBMIT)));
            }
            keepDialog(id, openEndedDialog).show();
            return;
        } else {
            AlertDialog.Builder answerDialogBuilder;
            // Single-answer questions build a single-choice list from a fresh answer cursor for
            // this question id.
            if (!questionSelectionBundle.getBoolean(QMBundleKeys.SURVEY_ALLOW_MULTIPLE)) {
                String surveyQuestionId = questionSelectionBundle.getString(QMBundleKeys.SURVEY_QUESTION_ID);
                final Cursor answerC = mSurveyAnswerDAO.getSurveyAnswerBySurveyQuestionId(surveyQuestionId);
                // The first true flag becomes the checked row. For example, [false, true, false]
                // checks row 1, and no true flag gives -1, so nothing is checked.
                int selectedIndex = -1;

                for (int i=0; i<mTempSelection.size(); i++) {
                    if (mTempSelection.get(i)) {
                        selectedIndex = i;
                        break;
                    }
                }
                // The rows come from the cursor's "title" column. Row i must line up with bucket
                // entry i, because the tap index is used directly on mTempSelection.
                answerDialogBuilder = prepareSingleChoiceDialog(
                    L.getString(L.LABEL_SURVEY_CHOOSE_ONE_INSTRUCTION,
                    getString(R.string.LABEL_SURVEY_CHOOSE_ONE_INSTRUCTION)),
                    answerC,

                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // A tap clears all flags and then sets the tapped one, so at most one
                            // flag is true. For a survey the choice is applied and the dialog
                            // closes at once; a poll waits for its Submit button.
                            for(int i=0; i<mTempSelection.size(); i++) {
                                mTempSelection.set(i, false);
                            }
                            mTempSelection.set(whichButton, true);
                            if (!isPoll) {
                                int questionPosition = questionSelectionBundle.getInt(QMBundleKeys.SURVEY_QUESTION_POSITION);
                                ArrayList<QPSurveyAnswer>[] surveyAnswers = mFactory.getSurveyAnswers();
                                for (int i=0; i<surveyAnswers[questionPosition].size(); i++) {
                                    surveyAnswers[questionPosition].get(i).selected = mTempSelection.get(i);
                                }
                                mSurveyQuestionCursorAdapter.selectedSurveyAnswers = surveyAnswers;
                                mSurveyQuestionCursorAdapter.notifyDataSetChanged();
                                dismissDialog(id);
                            }
                        }
                    },

                    onNegativeButtonClick,
                    selectedIndex
                );
                // The dialog's list reads the answer cursor until the dialog goes away.
                answerDialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        answerC.close();
                    }
                });
            } else {
                // Multiple choice uses the titles stored by the tap handler and starts from the
                // current flags.
                answerDialogBuilder = prepareMultipleChoiceDialog(
                    L.getString(L.LABEL_SURVEY_CHOOSE_AT_LEAST_ONE_INSTRUCTION, getString(R.string.LABEL_SURVEY_CHOOSE_AT_LEAST_ONE_INSTRUCTION)),
                    questionSelectionBundle.getStringArray(QMBundleKeys.SURVEY_ANSWER_CHOICES),
                    mTempSelection,

                    new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton, boolean isChecked) {
                            // Each toggle updates only the working copy; nothing reaches the
                            // factory until OK or Submit is pressed.
                            mTempSelection.set(whichButton, isChecked);
                        }
                    },

                    onPositiveButtonClick,
                    onNegativeButtonClick
                );
            }

            // For polls, a Submit button is set on the builder after the helpers have run, so it
            // takes the positive button slot. For multiple choice this replaces the OK button. The
            // flags are applied, and the poll is sent only when at least one answer is selected.
            if (isPoll) {
                answerDialogBuilder.setPositiveButton(L.getString(L.BUTTON_SUBMIT, getString(R.string.BUTTON_SUBMIT)), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int questionPosition = questionSelectionBundle.getInt(QMBundleKeys.SURVEY_QUESTION_POSITION);
                        ArrayList<QPSurveyAnswer>[] surveyAnswers = mFactory.getSurveyAnswers();
                        ArrayList<QPSurveyAnswer> aBucket = surveyAnswers[questionPosition];

                        for (int i=0; i<surveyAnswers[questionPosition].size(); i++) {
                            surveyAnswers[questionPosition].get(i).selected = mTempSelection.get(i);
                        }
                        mSurveyQuestionCursorAdapter.selectedSurveyAnswers = surveyAnswers;
                        mSurveyQuestionCursorAdapter.notifyDataSetChanged();

                        boolean answerChosen = false;
                        // Scans the bucket for any selected answer. An exception from an entry is
                        // ignored, and that entry does not count as chosen.
                        for (int i=0; i < aBucket.size(); i++) {
                            try {
                                if (aBucket.get(i).selected) {
                                    answerChosen = true;
                                }
                            } catch (Exception e1) {
                                //not a valid preparation.
                            }
                        }

                        if (answerChosen) {
                            mSurveyQuestionCursorAdapter.selectedSurveyAnswers = surveyAnswers;
                            dismissDialog(id);
                            runOnUiThread(confirmPollSubmit(questionPosition));
                        } else {
                            runOnUiThread(invalidPollSubmission);
                        }
                    }
                });
            }
            // The created dialog is kept under the question-position id, so dismissDialog(id) in
            // the handlers above can close it.
            keepDialog(id, answerDialogBuilder.create()).show();
            return;
        }
    }

    /**
     * Wraps submitSurvey for one question position so that dialog handlers can pass it to
     * runOnUiThread.
     */
    private Runnable confirmPollSubmit(final int questionPosition) {
        return new Runnable() {
            @Override
            public void run() {
                submitSurvey(questionPosition);
            }
        };
    }

    /**
     * Shown when a poll answer is blank or has no selection; the open dialog stays up.
     */
    private Runnable invalidPollSubmission = new Runnable() {
        @Override
        public void run() {
            TextUtility.showToast(getActivity(), L.getString(L.ALERT_SURVEY_ANSWER_ALL_QUESTIONS_MESSAGE, getString(R.string.Survey_pollQuestionMustHaveAnswer)));
        }
    };

    /**
     * A negative position prepares the whole survey from the question cursor. A position of 0 or
     * more prepares that one poll question. A null body sends nothing.
     */
    public void submitSurvey(int questionPosition) {
        ArrayList<ArrayList<String>> preparedBody = null;
        if (questionPosition < 0) {
            try {
                // prepareSurvey throwing is how an incomplete survey shows up here: the warning
                // dialog opens and preparedBody stays null, so nothing is sent.
                preparedBody = mFactory.prepareSurvey(mSurveyQuestionCursorAdapter.getCursor());
            } catch (Exception e1) {
                showDialog(DIALOG_SUBMIT_INCOMPLETE_WARNING);
            }
        } else {
            Cursor c = mSurveyQuestionCursorAdapter.getCursor();
            // Reads the question at that cursor position and keeps it for updateUICallback, which
            // needs its id to record the completed poll.
            mCurrentPollSurveyQuestion = mSurveyQuestionDAO.init(c, questionPosition);
            preparedBody = mFactory.preparePoll(mCurrentPollSurveyQuestion, questionPosition);
        }

        if (preparedBody != null) {
            final ArrayList<ArrayList<String>> body = preparedBody;
            // A poll is sent at once behind a progress dialog. A survey first asks for
            // confirmation and sends only on Submit.
            if (isPoll) {
                showDialog(DIALOG_SUBMIT_PROGRESS);
                ((QPPollsComponent) qpComponent).submitPoll(updateUICallback(),
                        mSurveySession.getSurveySessionId(),
                        body, null);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(L.getString(L.ALERT_CONFIRM_SUBMIT_SURVEY, getString(R.string.Survey_readyToSubmitMessage)))
                        .setCancelable(false)
                        .setTitle(L.getString(L.LABEL_CONFIRM, getString(R.string.Confirm)))
                        .setPositiveButton(L.getString(L.BUTTON_SUBMIT, getString(R.string.BUTTON_SUBMIT)), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface _dialog, int id) {
                                // The progress dialog opens before the component call, and the
                                // callback dismisses it when the call finishes.
                                showDialog(DIALOG_SUBMIT_PROGRESS);
                                ((QPSurveysComponent) qpComponent).submitSurvey(updateUICallback(),
                                        mSurveySession.getSurveySessionId(),
                                        body, null);
                            }
                        })
                        .setNegativeButton(L.getString(L.ALERT_NO, getString(R.string.No)), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Declining only closes the confirmation; the answers stay in the
                                // factory.
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Releases what onCreate and bindListViewContents acquired. Each step is null-checked because
     * onCreate can stop early when the session or survey is missing.
     */
    @Override
    public void onDestroy() {
        if (mSurveyAnswer != null) {
            mSurveyAnswer.invalidate();
        }

        if (mCursor != null) {
            mCursor.close();
        }

        if (mSurvey != null) {
            mSurvey.invalidate();
        }

        if (mFactory != null) {
            mFactory.clearSurveyAnswers();
        }
        super.onDestroy();
    }

    /**
     * The receiver listens only while the fragment is started, for the survey callback action.
     */
    @Override
    public void onStart() {
        super.onStart();

        IntentFilter filter = new IntentFilter(QPSurveysComponent.SURVEY_CALLBACK_KEY);
        getActivity().registerReceiver(getSurveyCallbackBroadcastReceiver(), filter);
    }

    @Override
    public void onStop() {
        // Unregisters the same lazily created instance. unregisterReceiver throws when given a
        // receiver that is not registered.
        super.onStop();

        getActivity().unregisterReceiver(getSurveyCallbackBroadcastReceiver());
    }

    private BroadcastReceiver getSurveyCallbackBroadcastReceiver() {
        if (mSurveyCallbackBroadcastReceiver == null) {
            mSurveyCallbackBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Bundle bundle = intent.getExtras();
                    // The cached webservice parameters are parsed as a JSON array, and its second
                    // element is compared with the session's object id. For example, ["a","s42"]
                    // yields "s42". Missing or malformed parameters end the handler early.
                    String webserviceParams = bundle.getString(QMBundleKeys.WEBSERVICE_REQUEST_BUNDLE_CACHED_PARAMS);
                    String surveySessionId;
                    try {
                        surveySessionId = new JSONArray(webserviceParams).getString(1);
                    } catch (Exception e) {
                        QL.with(this).e("Could not find cached parameters", e);
                        return;
                    }

                    // Only a poll whose session matches gets a refresh, posted 500 ms later
                    // through a Handler on the thread running onReceive.
                    if ((mDetailObject != null) && (mDetailObject.getObjectId().equals(surveySessionId)) && (mSurvey != null) && (!mSurvey.isSurvey())) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getQuestionCursorAdapter() != null) {
                                    getQuestionCursorAdapter().notifyDataSetChanged();
                                }
                            }
                        }, 500);
                    }
                }
            };
        }
        return mSurveyCallbackBroadcastReceiver;
    }

    /**
     * Builds the callback passed to the component's submit call. Success and failure take the same
     * path; an exception only marks the record pending instead of sent and supplies the message
     * shown afterward.
     */
    protected QMCallback<Boolean> updateUICallback() {
        return new QMCallback<Boolean>() {

            // Holds the exception message; an empty value means the send succeeded.
            String msg = "";

            @Override
            public void done(Boolean success, Exception exception) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Closes the progress dialog opened by submitSurvey.
                        dismissDialog(DIALOG_SUBMIT_PROGRESS);

                        QPSurveySession.SURVEY_STATE surveyState = QPSurveySession.SURVEY_STATE.sent;
                        if (exception != null) {
                            surveyState = QPSurveySession.SURVEY_STATE.pending;
                            msg = exception.getMessage();
                        }

                        try {
                            if (isPoll) {
                                // Reuses the completed-poll row for this session, question and
                                // attendee if one exists, otherwise starts a fresh one. Every
                                // field is then filled and saved.
                                QPCompletedPoll cp = mCompletedPollDAO.init(mSurveySession.getSurveySessionId(), mCurrentPollSurveyQuestion.getSurveyQuestionId(), QPUserManagerCore.sharedUserManager().getUserAttendeeId());
                                if (!cp.exists()) {
                                    cp.invalidate();
                                    cp = mCompletedPollDAO.init();
                                }
                                cp.setSurveySessionId(mSurveySession.getSurveySessionId());
                                cp.setSurveyQuestionId(mCurrentPollSurveyQuestion.getSurveyQuestionId());
                                // The record id is the current time in milliseconds.
                                cp.setCompletedPollId(DateTimeExtensions.getCurrentTimeMillis());
                                cp.setAttendeeId(QPUserManagerCore.sharedUserManager().getUserAttendeeId());
                                cp.setState(surveyState.name());

                                cp.save();
                                cp.invalidate();

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mSurveyQuestionCursorAdapter.notifyDataSetChanged();
                                    }
                                });

                                reportAnalyticsWithName(QPPollsComponent.getComponentName(), "sent:secondary", mCurrentPollSurveyQuestion.getSurveyQuestionId());
                                // Cleared so a later poll submission must set the question again.
                                mCurrentPollSurveyQuestion = null;
                            } else {

                                // A survey always gets a new completed record, never an updated
                                // one.
                                QPCompletedSurvey cs = mCompletedSurveyDAO.init();
                                cs.setCompletedSurveyId(DateTimeExtensions.getCurrentTimeMillis());
                                cs.setSurveySessionId(mSurveySession.getSurveySessionId());
                                cs.setAttendeeId(QPUserManagerCore.sharedUserManager().getUserAttendeeId());
                                cs.setState(surveyState.name());
                                cs.save();

                                reportAnalyticsWithName(QPSurveysComponent.getComponentName(), "sent:primary", getAnalyticsParams());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (TextUtils.isEmpty(msg)) {
                                    if (isPoll) {
                                        TextUtility.showToast(getActivity(), L.getString(L.LABEL_POLL_COMPLETE,
                                                getString(R.string.LABEL_POLL_COMPLETE)));
                                    } else {
                                        TextUtility.showToast(getActivity(), L.getString(L.LABEL_SURVEY_COMPLETE,
                                                getString(R.string.LABEL_SURVEY_COMPLETE)));
                                    }
                                } else {
                                    // On failure, the message is used both as the name of a string
                                    // resource in this package and as the argument to L.valueOf,
                                    // so it must be valid for each.
                                    Resources res = getResources();
                                    int id = res.getIdentifier(msg, "string", mContext.getPackageName());
                                    TextUtility.showToast(getActivity(), L.getString(L.valueOf(msg),
                                            getString(id)));
                                }

                                // Game points are submitted whether or not the send failed.
                                submitGamePoints();

                                // A poll stays on screen with the list refreshed, while a survey
                                // leaves the fragment.
                                if (isPoll) {
                                    mSurveyQuestionCursorAdapter.notifyDataSetChanged();
                                } else {
                                    getFragmentManager().popBackStack();
                                }
                            }
                        });
                    }
                });
            }
        };
    }

    /**
     * Runs only when a gamification component is registered, and submits at most one activity. The
     * quiz activity is submitted when its reference value matches this session id. Otherwise
     * allSurvey is submitted when that activity exists. Otherwise the activity linked to this
     * session is submitted, if both the link and the activity exist.
     */
    private void submitGamePoints() {
        if (qpQuickEvent.getQPComponentsByName().containsKey(QPGamificationComponent.getComponentName())) {
            QPGamificationComponent comp = (QPGamificationComponent) qpQuickEvent.getQPComponentsByName().get(QPGamificationComponent.getComponentName());
            GameActivityDAO gameActivityDAO = comp.getGameActivityDAO();
            QPGameActivity quizActivity = gameActivityDAO.init(GamificationNetworkHelper.GAME_ACTIVITY_ACTION_CODE.quiz.toString(), true);
            QPGameActivity surveyActivity = gameActivityDAO.init(GamificationNetworkHelper.GAME_ACTIVITY_ACTION_CODE.allSurvey.toString(), true);

            String referenceValue = quizActivity.getReferenceValue();
            // The reference value is compared case-insensitively with the session id.
            if (referenceValue.equalsIgnoreCase(mDetailObject.getSurveySessionId())) {
                // quiz and allSurvey pass the session's object id, whereas the linked activity
                // passes the survey session id.
                comp.submitGameActivity(null, GamificationNetworkHelper.GAME_ACTIVITY_ACTION_CODE.quiz.name(), mDetailObject.getObjectId());

            } else if (surveyActivity.exists()) {
                comp.submitGameActivity(null, GamificationNetworkHelper.GAME_ACTIVITY_ACTION_CODE.allSurvey.name(), mDetailObject.getObjectId());
            } else {

                GameSurveyLinkDAO gameSurveyLinkDAO = comp.getGameSurveyLinkDAO();
                QPGameSurveyLink link = gameSurveyLinkDAO.init(mDetailObject.getSurveySessionId(), true);
                if (link.exists()) {

                    QPGameActivity gameActivity = gameActivityDAO.init(link.getGameActivityId());

                    if (gameActivity.exists()) {
                        comp.submitGameActivity(null, gameActivity.getGameActivityId(), mDetailObject.getSurveySessionId());
                    }

                    gameActivity.invalidate();
                }

                link.invalidate();
            }
            // Both lookups are released on every path through this block.
            quizActivity.invalidate();
            surveyActivity.invalidate();
        }
    }

    /**
     * Counts the rows in the adapter's cursor, so bindListViewContents must already have run.
     */
    public int getSurveyQuestionsCount() {
        return mQuestionCursorAdapter.getCursor().getCount();
    }

    public SurveyQuestionRowCursorAdapter getQuestionCursorAdapter() {
        return mQuestionCursorAdapter;
    }

    /**
     * Passing null as the checked items means no choice starts checked.
     */
    protected AlertDialog.Builder prepareMultipleChoiceDialog(String title, String[] selections, DialogInterface.OnMultiChoiceClickListener onItemClick, DialogInterface.OnClickListener onPositiveButtonClick, DialogInterface.OnClickListener onNegativeButtonClick) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder
                .setTitle(title)
                .setMultiChoiceItems(selections, null, onItemClick)
                .setPositiveButton(L.getString(L.BUTTON_OK, getString(R.string.BUTTON_OK)), onPositiveButtonClick)
                .setNegativeButton(L.getString(L.BUTTON_CANCEL, getString(R.string.BUTTON_CANCEL)), onNegativeButtonClick);
        return dialogBuilder;
    }

    /**
     * Unboxes the flags into the boolean[] the builder needs. In this class both the titles and
     * the flags come from the same answer bucket, one per answer, so their lengths agree. For
     * example, [true, false] becomes {true, false}.
     */
    protected AlertDialog.Builder prepareMultipleChoiceDialog(String title, String[] selections, ArrayList<Boolean> choices, DialogInterface.OnMultiChoiceClickListener onItemClick, DialogInterface.OnClickListener onPositiveButtonClick, DialogInterface.OnClickListener onNegativeButtonClick) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        boolean[] choicesArray = new boolean[choices.size()];
        for (int i=0; i<choices.size(); i++) {
            choicesArray[i] = choices.get(i);
        }
        dialogBuilder.setTitle(title).setMultiChoiceItems(selections,
                choicesArray,
                onItemClick)
                .setPositiveButton(L.getString(L.BUTTON_OK, getString(R.string.BUTTON_OK)), onPositiveButtonClick)
                .setNegativeButton(L.getString(L.BUTTON_CANCEL, getString(R.string.BUTTON_CANCEL)), onNegativeButtonClick);
        return dialogBuilder;
    }

    /**
     * A checked index of -1 leaves every row unchecked; the titles come from the cursor's "title"
     * column.
     */
    protected AlertDialog.Builder prepareSingleChoiceDialog(String title, Cursor cursor, DialogInterface.OnClickListener onItemClick, DialogInterface.OnClickListener onNegativeButtonClick) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(title).setSingleChoiceItems(cursor, -1, "title", onItemClick).setNegativeButton(L.getString(L.BUTTON_CANCEL,
                getString(R.string.BUTTON_CANCEL)),
                onNegativeButtonClick);
        return dialogBuilder;
    }

    /**
     * Same as the overload above, but with selectedIndex checked at start; -1 still means nothing
     * is checked.
     */
    protected AlertDialog.Builder prepareSingleChoiceDialog(String title, Cursor cursor, DialogInterface.OnClickListener onItemClick, DialogInterface.OnClickListener onNegativeButtonClick, int selectedIndex) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(title).setSingleChoiceItems(cursor,
                selectedIndex, "title",
                onItemClick).setNegativeButton(L.getString(L.BUTTON_CANCEL,
                getString(R.string.BUTTON_CANCEL)),
                onNegativeButtonClick);
        return dialogBuilder;
    }

    @Override
    protected void styleViews() {

    }

    @Override
    public String[] getAnalyticsParams() {
        return new String[]{mSurveySession.getSurveyId()};
    }
}
