/*
 * List screen for tracks, either all of them or those in one category. onActivityCreated reads any
 * id array from the arguments. getLoaderContents then picks the matching DAO query, puts a
 * synthetic "All Category Sessions" row in front and keeps the rows in listOfTracks. Every click
 * opens the events main view: row 0 passes every listed track id, and any other row passes its
 * single track id.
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
import com.dralatix.conference.tracks.adapter.TracksRowArrayAdapter;
import com.dralatix.conference.tracks.dao.TrackDAO;
import com.dralatix.conference.tracks.model.QPTrack;
import com.dralatix.core.loader.helper.ArrayLoaderHelperImpl;
import com.dralatix.core.loader.helper.LoaderAdapterHelper;
import com.dralatix.qmactivity.QMListLoaderFragment;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.sapinsider.R;

import java.util.ArrayList;

public class TracksListFragment extends QMListLoaderFragment<QMArrayAdapter<?>, ArrayList<?>>{

	private QPTracksComponent qpTracksComponent;
	private TrackDAO mTrackDAO;
	/**
	 * Despite the bundle key it comes from, this holds category ids; only the first element is
	 * used.
	 */
	private String[] mTrackCategoryIds;
	private ArrayList<TrackRow> listOfTracks; 

	public static TracksListFragment newInstance(Bundle b){
		TracksListFragment frag = new TracksListFragment();
		if(b != null){
			frag.setArguments(b);
		}
		return frag;
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		qpTracksComponent = (QPTracksComponent) qpComponent;
		mTrackDAO = qpTracksComponent.getTrackDAO();		
		Bundle bundle = getArguments();
		// Without arguments, or without the key, the field stays null and the full track listing
		// is loaded.
		mTrackCategoryIds = bundle != null ? bundle.getStringArray(QMBundleKeys.EVENT_TRACKS_TRACK_IDS) : null;
	}

	@Override
	protected int getRowLayout() {
		return R.layout.list_subtitle_row;
	}

	@Override
	public ArrayList getLoaderContents() {
		
		ArrayList<TrackRow> resultList = new ArrayList<TrackRow>();

		String allCategoryTitle = "All Category Sessions";
		
		// The first row links to the sessions of every listed track
		TrackRow allCategoryTrackRow = new TrackRow(allCategoryTitle, null);
		resultList.add(allCategoryTrackRow);
		
		
		// Null selects every track that has event links; otherwise the list is limited to one
		// category.
		if (mTrackCategoryIds == null) {			
			mCursor = mTrackDAO.getListingData();			
		} else {
			// An empty array would throw ArrayIndexOutOfBoundsException here, because element [0]
			// is read without a length check.
			mCursor = mTrackDAO.getTracksInCategory(mTrackCategoryIds[0]);
		}
		
		// The rows follow the cursor order, so cursor row i becomes list index i + 1.
		for(int i = 0; i < mCursor.getCount(); i++){
			QPTrack qpTrack = mTrackDAO.init(mCursor, i);
			TrackRow qTrackRow = new TrackRow(qpTrack);
			resultList.add(qTrackRow);
		}
			
		listOfTracks = resultList;
		return resultList;
	}

	@Override
	protected LoaderAdapterHelper<QMArrayAdapter<?>, ArrayList<?>> getLoaderHelper() {
		return new ArrayLoaderHelperImpl<QMArrayAdapter<?>, ArrayList<?>>();
	}
	
	@Override
	protected void onLoaderFinish(ArrayList data) {
		setListAdapter(mLoaderHelper.getAdapter(), "");
        mListView.setOnItemClickListener(getOnItemClickListener());
	}

	@Override
	protected QMArrayAdapter createListAdapter(ArrayList data) {
		return new TracksRowArrayAdapter(mContext, this.getQPQuickEvent(), getRowLayout(), data);
	}
	
	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				QPComponent qpEventsComponent = qpQuickEvent.getQPComponentsByName().get(QPEventsComponent.getComponentName());
				Intent intent = qpEventsComponent.getMainViewIntent(mContext);	
				
				Bundle bundle = new Bundle();
				
				// The position indexes listOfTracks directly because the adapter was built from
				// that same list.
				TrackRow qTrackRow = listOfTracks.get(position);

				if (position == 0) {	
					bundle.putString("activity_title", "All Category Sessions");
					
					ArrayList<String> tracks = new ArrayList<String>();
					
					// The loop skips the null-track row 0, so with three listed tracks the array
					// holds three ids, in display order.
					for (TrackRow trackRow : listOfTracks) {
						if(trackRow.getTrack() != null){
							
							tracks.add(trackRow.getTrack().getObjectId());
						}
					}
					bundle.putStringArray(QMBundleKeys.EVENT_TRACKS_TRACK_IDS, 
							tracks.toArray(new String[tracks.size()]));
					
					intent.putExtras(bundle);
				
				} else {				
					
					QPTrack track = qTrackRow.getTrack();
					// A single-element array keeps the same extra type as the row 0 case, so the
					// events screen reads both cases through one key.
					bundle.putStringArray(QMBundleKeys.EVENT_TRACKS_TRACK_IDS, new String[]{track.getObjectId()});
					bundle.putString("activity_title", track.getTitle());
					intent.putExtras(bundle);
					
					QuickAnalytics.reportEvent(
							track.getTitle(), 
							"");
				}
				
				startActivity(intent);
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
		// The row 0 entry has no track, so it is skipped; every other track is invalidated when
		// the fragment is destroyed.
		if(listOfTracks != null){
			for(TrackRow trackRow : listOfTracks){
				if (trackRow.getTrack() != null) {
					trackRow.getTrack().invalidate();
				}
				
			}
		}
		
	}

}
