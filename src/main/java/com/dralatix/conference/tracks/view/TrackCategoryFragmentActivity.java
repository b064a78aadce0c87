/*
 * Activity that hosts the track-category list. onCreate sets the shared list layout and then runs
 * setupActivity, bindContents and styleViews in that order, so the fragment is added after setup.
 */
package com.dralatix.conference.tracks.view;

import android.content.Intent;
import android.os.Bundle;

import com.dralatix.qmactivity.QMActionBarFragmentActivity;
import com.dralatix.sapinsider.R;

public class TrackCategoryFragmentActivity extends QMActionBarFragmentActivity {

	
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
		// The fragment is created with no arguments, so it always shows every category from
		// getListingData; the transaction places it in R.id.content.
		TrackCategoryListFragment frag = TrackCategoryListFragment.newInstance(null);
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
