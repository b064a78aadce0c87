/*
 * Loader helper for cursor lists: it holds the QMCursorAdapter and hands each newly loaded cursor
 * to its changeCursor.
 */
package com.dralatix.core.loader.helper;

import android.database.Cursor;

import com.dralatix.adapter.QMCursorAdapter;

/**
 * For a QMCursorAdapter; a new cursor replaces and closes the old one.
 */
public class CursorLoaderHelperImpl implements LoaderAdapterHelper<QMCursorAdapter, Cursor> {

	private QMCursorAdapter mAdapter;

	@Override
	public QMCursorAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(QMCursorAdapter adapter) {
		mAdapter = adapter;
	}

	@Override
	public void swapData(Cursor data) {
		mAdapter.changeCursor(data);
	}
}
