/*
 * Loads list data on a background thread through a loader started in onStart, and passes each
 * result to the UI through the loader helper. The first result builds the adapter with
 * createListAdapter, later results go to swapData, and onLoaderFinish runs after each one. The
 * adapter is not attached to the list here; subclasses do that, for example through
 * setListAdapter.
 */
package com.dralatix.qmactivity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dralatix.core.loader.helper.LoaderAdapterHelper;

/**
 * A list fragment that loads its data in the background once it has started, hands it to its
 * loader helper (which makes the adapter the first time and swaps the data after) and then
 * calls onLoaderFinish.
 */
public abstract class QMListLoaderFragment<A extends ListAdapter, D> extends QMListFragment implements LoaderManager.LoaderCallbacks<D> {

	protected LoaderAdapterHelper<A, D> mLoaderHelper;
	protected Cursor mCursor;
	protected int mListPositionToRemember;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLoaderHelper = getLoaderHelper();
	}

	@Override
	public void onStart() {
		super.onStart();
		// initLoader with id 0 reuses an existing loader, which delivers its last result again
		// instead of loading.
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public Loader<D> onCreateLoader(int id, Bundle args) {
		return new AsyncTaskLoader<D>(mContext) {
			private D mData;

			@Override
			protected void onStartLoading() {
				// Once data is cached, later starts deliver it again instead of loading. Nothing
				// here clears mData, so new data needs a new loader.
				if (mData != null) {
					deliverResult(mData);
				} else {
					forceLoad();
				}
			}

			@Override
			public D loadInBackground() {
				// getLoaderContents runs off the main thread, so it must not touch views. A null
				// result is not treated as cached, so the next start loads again.
				mData = getLoaderContents();
				return mData;
			}
		};
	}

	@Override
	public void onLoadFinished(Loader<D> loader, D data) {
		// A null adapter marks the first result. The helper then holds the new adapter, but it is
		// not attached to mListView here.
		if (mLoaderHelper.getAdapter() == null) {
			mLoaderHelper.setAdapter(createListAdapter(data));
		} else {
			mLoaderHelper.swapData(data);
		}
		onLoaderFinish(data);
	}

	@Override
	public void onLoaderReset(Loader<D> loader) {
	}

	/** Shows the adapter's rows, or the empty text when there are none. */
	protected void setListAdapter(A adapter, String emptyText) {
		// The fragment layout must hold a TextView with id android.R.id.empty, or the cast or
		// setText fails.
		TextView emptyView = (TextView) mView.findViewById(android.R.id.empty);
		emptyView.setText(emptyText);
		mListView.setEmptyView(emptyView);
		mListView.setAdapter(adapter);
	}

	public abstract D getLoaderContents();

	protected abstract LoaderAdapterHelper<A, D> getLoaderHelper();

	protected abstract void onLoaderFinish(D data);

	protected abstract A createListAdapter(D data);

	@Override
	protected abstract AdapterView.OnItemClickListener getOnItemClickListener();
}
