/*
 * Host activity for the surveys and polls components. It sets the content layout, then adds the
 * session list into R.id.content once.
 */
package com.dralatix.conference.surveys.view;

import android.os.Bundle;

import com.dralatix.qmactivity.QMActionBarFragmentActivity;
import com.dralatix.sapinsider.R;

/**
 * The main view of the surveys and polls components: their sessions, and a session's details
 * pushed over them.
 */
public class SurveysFragmentActivity extends QMActionBarFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_fragment_activity_basic);
		setupActivity();
		bindContents();
		styleViews();
	}

	@Override
	protected void bindContents() {
		// After a recreation the fragment manager restores the list, and any details pushed over
		// it, by itself. The list is therefore added only when the container is empty; adding it
		// every time would stack a second list.
		if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content, new SurveySessionListFragment()).commit();
		}
	}

	@Override
	protected void styleViews() {
	}
}
