/*
 * Shows an ArrayList as list rows: getView reuses a recycled row or inflates the row layout, then
 * the subclass fills it in bindViews. setData swaps the whole list and tells attached views to
 * redraw. getHeaderId and getHeaderViewText let the subclass split the rows into sections.
 */
package com.dralatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import java.util.ArrayList;

/**
 * An adapter over a list of rows, each shown in the row layout and bound by the subclass.
 */
public abstract class QMArrayAdapter<T> extends BaseAdapter {

	private final LayoutInflater mInflater;
	private final int mRowResourceId;
	protected ArrayList<T> qList;
	protected QPStyleSheet styleSheet;

	public QMArrayAdapter(Context context, QPQuickEvent qpQuickEvent, int rowResourceId, ArrayList<T> data) {
		mInflater = LayoutInflater.from(context);
		mRowResourceId = rowResourceId;
		qList = data;
		styleSheet = qpQuickEvent.getStyleSheet();
	}

	public void setData(ArrayList<T> data) {
		qList = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return qList.size();
	}

	@Override
	public T getItem(int position) {
		return qList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so after setData the same id can name a different item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : mInflater.inflate(mRowResourceId, parent, false);
		// bindViews also gets recycled rows, so it must set every view it uses.
		bindViews(view, position);
		return view;
	}

	protected abstract void bindViews(View view, int position);

	/** Rows with the same header id form one section. */
	public abstract long getHeaderId(int position);

	protected abstract String getHeaderViewText(int position);
}
