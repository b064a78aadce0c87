/*
 * List screen for track categories, loaded through the QMListLoaderFragment loader flow.
 * getLoaderContents builds the rows from the category cursor, and onLoaderFinish attaches the
 * adapter and the click listener. Row 0 opens the events screen. Any other row opens the tracks
 * screen and passes the category's object id under EVENT_TRACKS_TRACK_IDS, which
 * TracksListFragment reads back as a category id. The same row list backs the click lookup and the
 * cleanup in onDestroy.
 */
package com.dralatix.conference.tracks.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dralatix.adapter.QMArrayAdapter;
import com.dralatix.analytics.QuickAnalytics;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.events.QPEventsComponent;
import com.dralatix.conference.tracks.QPTracksComponent;
import com.dralatix.conference.tracks.adapter.TrackCategoryRowArrayAdapter;
import com.dralatix.conference.tracks.dao.TrackCategoryDAO;
import com.dralatix.conference.tracks.model.QPTrackCategory;
import com.dralatix.core.loader.helper.ArrayLoaderHelperImpl;
import com.dralatix.core.loader.helper.LoaderAdapterHelper;
import com.dralatix.qmactivity.QMListLoaderFragment;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.localization.L;
import com.dralatix.sapinsider.R;

import java.util.ArrayList;

public class TrackCategoryListFragment extends QMListLoaderFragment<QMArrayAdapter<?>, ArrayList<?>>{

	private QPTracksComponent qpTracksComponent;
	private TrackCategoryDAO mTrackCategoryDAO;
	/**
	 * Holds the last loaded rows so that a click position can be mapped back to its row and each
	 * category can be invalidated in onDestroy.
	 */
	private ArrayList<TrackCategoryRow> listOfTrackCategory;

	public static TrackCategoryListFragment newInstance(Bundle b){
		TrackCategoryListFragment frag = new TrackCategoryListFragment();
		if(b != null){
			frag.setArguments(b);
		}
		return frag;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast assumes the component assigned to this fragment is a QPTracksComponent; any
		// other component type throws ClassCastException here.
		qpTracksComponent = (QPTracksComponent) qpComponent;
		mTrackCategoryDAO = qpTracksComponent.getTrackCategoryDAO();		
	}

	@Override
	protected int getRowLayout() {
		return R.layout.list_subtitle_row;
	}

	@Override
	public ArrayList getLoaderContents() {
		
		// The row order is the display order: index 0 is the synthetic schedule row and index i +
		// 1 holds cursor row i.
		ArrayList<TrackCategoryRow> resultList = new ArrayList<TrackCategoryRow>();

		// The localized text from L is used when it is available, with the bundled string resource
		// passed in as the fallback.
		String fullScheduleTitle = L.getString(
				L.BUTTON_FULL_SCHEDULE,
				mContext.getString(R.string.BUTTON_FULL_SCHEDULE));
		
		// The first row links to the full schedule
		TrackCategoryRow fullScheduleRow = new TrackCategoryRow(fullScheduleTitle, null);
		resultList.add(fullScheduleRow);
		
		
		// The cursor is stored in the inherited mCursor field rather than a local variable.
		mCursor = mTrackCategoryDAO.getListingData();
		
		// Rows are read by index through init(cursor, position), so three categories give a list
		// of four rows.
		for(int i = 0; i < mCursor.getCount(); i++){
			QPTrackCategory trackCategory = mTrackCategoryDAO.init(mCursor, i);
			TrackCategoryRow categoryRow = new TrackCategoryRow(trackCategory);
			resultList.add(categoryRow);
		}
			
		// Assigned after the list is complete, so the click handler and onDestroy see the same
		// list that was handed to the adapter.
		listOfTrackCategory = resultList;
		
		return resultList;
	}

	@Override
	protected LoaderAdapterHelper<QMArrayAdapter<?>, ArrayList<?>> getLoaderHelper() {
		return new ArrayLoaderHelperImpl<QMArrayAdapter<?>, ArrayList<?>>();
	}
	
	@Override
	protected void onLoaderFinish(ArrayList data) {
		// Attaching the listener after the adapter is set ensures clicks arrive only once the
		// loaded rows are shown.
		setListAdapter(mLoaderHelper.getAdapter(), "");
        mListView.setOnItemClickListener(getOnItemClickListener());
	}

	@Override
	protected QMArrayAdapter createListAdapter(ArrayList data) {
		return new TrackCategoryRowArrayAdapter(mContext, this.getQPQuickEvent(), getRowLayout(), data);
	}
	
	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Bundle bundle = new Bundle();
				// The lookup relies on the list position matching the index in
				// listOfTrackCategory, which holds because the adapter is built from the same
				// list.
				TrackCategoryRow categoryRow = listOfTrackCategory.get(position);

				// Row 0 is the only row without a QPTrackCategory, so it is handled first; calling
				// getTrackCategory on it would return null.
				if (position == 0) {	

					// The events component is looked up by name from qpQuickEvent; its main view
					// intent gets the localized schedule title as "activity_title".
					QPComponent qpEventsComponent = qpQuickEvent.getQPComponentsByName().get(QPEventsComponent.getComponentName());
					Intent intent = qpEventsComponent.getMainViewIntent(mContext);					

					bundle.putString("activity_title", 
							L.getString(
							L.BUTTON_FULL_SCHEDULE,
							mContext.getString(R.string.BUTTON_FULL_SCHEDULE)));
					
					intent.putExtras(bundle);
					startActivity(intent);
				
				} else {
					
					QPTracksComponent qpTracksComponent = (QPTracksComponent) qpQuickEvent.getQPComponentsByName().get(QPTracksComponent.getComponentName());
					Intent intent = qpTracksComponent.getTracksViewIntent(mContext);
					
					QPTrackCategory trackCategory = categoryRow.getTrackCategory();
					// A category's object id is placed under the track-ids key, and
					// TracksListFragment passes its element [0] to getTracksInCategory.
					bundle.putStringArray(QMBundleKeys.EVENT_TRACKS_TRACK_IDS, new String[]{trackCategory.getObjectId()});
					
					bundle.putString("activity_title", trackCategory.getTitle());
					intent.putExtras(bundle);
					
					QuickAnalytics.reportEvent(
							trackCategory.getTitle(), 
							"");
					
					startActivity(intent);
				}
			}
		};
	}

	@Override
	protected void styleViews() {
				
	}
	
	@Override
	public boolean shouldReportAnalytics() {
		return true;
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		
		// The null check covers an early destroy before any load; the inner check skips row 0,
		// which has no category to invalidate.
		if(listOfTrackCategory != null){
			for(TrackCategoryRow categoryRow : listOfTrackCategory){
				if (categoryRow.getTrackCategory() != null) {
					categoryRow.getTrackCategory().invalidate();
				}
				
			}
		}
		
	}

}
