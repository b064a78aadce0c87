/*
 * Once QMFragment has inflated the layout, onCreate finds the ListView, and bindContents passes
 * getRowLayout to bindListViewContents for subclasses to fill.
 */
package com.dralatix.qmactivity;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dralatix.sapinsider.R;

/**
 * A fragment whose layout holds a list, @android:id/list.
 */
public abstract class QMListFragment extends QMFragment {

	protected ListView mListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout from getFragmentLayout must contain a ListView with this id, or mListView is
		// null.
		mListView = (ListView) mView.findViewById(android.R.id.list);
	}

	@Override
	protected int getFragmentLayout() {
		return R.layout.list_fragment;
	}

	protected int getRowLayout() {
		return R.layout.list_subtitle_row;
	}

	@Override
	protected void bindContents() {
		super.bindContents();
		bindListViewContents(getRowLayout());
	}

	protected void bindListViewContents(int layout) {
	}

	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return null;
	}
}
