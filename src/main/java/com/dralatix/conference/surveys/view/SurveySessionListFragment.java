/*
 * Lists survey or poll sessions by their survey's title. bindListViewContents opens the sessions
 * cursor and keeps it for the adapter to read while the fragment lives, and onDestroy closes it. A
 * tap passes the row's session id to SurveyDetailsFragment.
 */
package com.dralatix.conference.surveys.view;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;

import com.dralatix.conference.polls.QPPollsComponent;
import com.dralatix.conference.surveys.QPSurveysComponent;
import com.dralatix.conference.surveys.view.details.SurveyDetailsFragment;
import com.dralatix.qmactivity.QMListFragment;
import com.dralatix.sapinsider.R;

/**
 * The sessions of the component's surveys (of its polls for the polls component), by their
 * survey's title. A tap pushes the session's details onto the back stack.
 */
public class SurveySessionListFragment extends QMListFragment {

	private Cursor mCursor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindContents();
	}

	@Override
	protected void bindListViewContents(int layout) {
		QPSurveysComponent component = (QPSurveysComponent) qpComponent;
		// A QPPollsComponent asks for polls (false) and any other component asks for surveys
		// (true). The cast expects qpComponent to be a QPSurveysComponent.
		mCursor = component.getSurveySessionDAO().getSurveySessions(!(component instanceof QPPollsComponent));
		// The last argument, 0, sets no adapter flags. The adapter maps the title column to
		// R.id.listSubtitleRowTitle and takes row ids from _id.
		mListView.setAdapter(new SimpleCursorAdapter(mContext, layout, mCursor, new String[]{"title"}, new int[]{R.id.listSubtitleRowTitle}, 0));
		mListView.setOnItemClickListener(getOnItemClickListener());
	}

	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle arguments = new Bundle();
				// id is the SurveySessions _id of the tapped row, so the details fragment receives
				// the session's row id under "ID".
				arguments.putLong("ID", id);
				// replace together with addToBackStack lets Back bring this list back.
				getFragmentManager().beginTransaction().replace(R.id.content, SurveyDetailsFragment.newInstance(arguments))
						.addToBackStack(null).commit();
			}
		};
	}

	@Override
	protected void styleViews() {
	}

	@Override
	public void onDestroy() {
		mCursor.close();
		super.onDestroy();
	}
}
