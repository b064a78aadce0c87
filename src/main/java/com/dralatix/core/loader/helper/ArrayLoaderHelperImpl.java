/*
 * Loader helper that holds any adapter and, on each reload, passes the data to it as a
 * QMArrayAdapter's ArrayList.
 */
package com.dralatix.core.loader.helper;

import com.dralatix.adapter.QMArrayAdapter;

import java.util.ArrayList;

/**
 * For a QMArrayAdapter over an ArrayList.
 */
public class ArrayLoaderHelperImpl<A, D> implements LoaderAdapterHelper<A, D> {

	private A mAdapter;

	@Override
	public A getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(A adapter) {
		mAdapter = adapter;
	}

	/**
	 * Both casts are unchecked: an adapter that is not a QMArrayAdapter, or data that is not an
	 * ArrayList, throws ClassCastException here.
	 */
	@Override
	public void swapData(D data) {
		((QMArrayAdapter) mAdapter).setData((ArrayList) data);
	}
}
