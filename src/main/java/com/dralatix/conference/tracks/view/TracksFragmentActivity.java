/*
 * Activity that hosts the tracks list. onCreate sets the layout and then runs setupActivity,
 * bindContents and styleViews in that order.
 */
package com.dralatix.conference.tracks.view;

import android.content.Intent;
import android.os.Bundle;

import com.dralatix.qmactivity.QMActionBarFragmentActivity;
import com.dralatix.sapinsider.R;

public class TracksFragmentActivity extends QMActionBarFragmentActivity {

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_fragment_activity_basic);
		setupActivity();
		bindContents();
		styleViews();
	}

	@Override
	protected void styleViews() {

	}

	@Override
	protected void bindContents() {
		// The intent extras are passed through as the fragment arguments, which is how the
		// category id chosen on the category screen reaches TracksListFragment.
		TracksListFragment frag = TracksListFragment.newInstance(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().add(R.id.content, frag).commit();

	}

	@Override
	public void refresh() {

	}

	@Override
	protected void launchSearchView() {
		Intent intent = qpComponent.getSearchIntent(this);
		startActivity(intent);
	}
}
