/*
 * Inflates the row layout, unattached, for each new row view of a cursor list; the subclass's
 * bindView fills new and recycled rows alike.
 */
package com.dralatix.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

/**
 * A cursor adapter that shows each row in the row layout; the subclass binds it.
 */
public abstract class QMCursorAdapter extends CursorAdapter {

	private final int mRowLayout;

	public QMCursorAdapter(Context context, Cursor cursor, int rowLayout) {
		// Flags 0 registers no content observer, so the rows change only when the cursor is
		// replaced.
		super(context, cursor, 0);
		mRowLayout = rowLayout;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(mRowLayout, parent, false);
	}
}
