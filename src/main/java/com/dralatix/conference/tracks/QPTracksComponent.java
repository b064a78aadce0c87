/*
 * Connects the tracks list to the component framework. It builds the track DAOs in setup, turns
 * cursor rows into TrackRow items for a list fragment, and sends taps and search to the events
 * component, which it declares as a dependency. Each list starts with one placeholder row that
 * opens the full schedule, followed by one row per track. setup must run before getListData,
 * because mTrackDAO is only created there or through setTrackDAO.
 */
package com.dralatix.conference.tracks;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.dralatix.adapter.QMArrayAdapter;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.events.QPEventsComponent;
import com.dralatix.conference.tracks.adapter.TracksRowArrayAdapter;
import com.dralatix.conference.tracks.dao.TrackCategoryDAO;
import com.dralatix.conference.tracks.dao.TrackCategoryDAOCore;
import com.dralatix.conference.tracks.dao.TrackDAO;
import com.dralatix.conference.tracks.dao.TrackDAOCore;
import com.dralatix.conference.tracks.model.QPTrack;
import com.dralatix.conference.tracks.view.TrackCategoryFragmentActivity;
import com.dralatix.conference.tracks.view.TrackCategoryListFragment;
import com.dralatix.conference.tracks.view.TrackRow;
import com.dralatix.conference.tracks.view.TracksFragmentActivity;
import com.dralatix.core.database.QPObject;
import com.dralatix.core.loader.helper.ArrayLoaderHelperImpl;
import com.dralatix.core.loader.helper.LoaderAdapterHelper;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.qmactivity.QPListFragmentInterface;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;
import com.dralatix.quickstart.localization.L;
import com.dralatix.sapinsider.R;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class QPTracksComponent extends QPComponent implements QPListFragmentInterface<QMArrayAdapter<TrackRow>, ArrayList<TrackRow>>{

	/**
	 * Both DAOs stay null until setup or the setters assign them.
	 */
	private TrackDAO mTrackDAO;
    private TrackCategoryDAO mTrackCategoryDAO;

	public QPTracksComponent(Context context, QPQuickEvent qpQuickEvent, ObjectGraph appObjectGraph) {
		super(context, qpQuickEvent, appObjectGraph);
	}


	public static String getComponentName(){
		return "Tracks";
	}


	@Override
	public void setup(Context context) {
		mTrackDAO = new TrackDAOCore(getQPQuickEvent().getQPContext(), getQPQuickEvent().getQPEventLocaleManager());
        mTrackCategoryDAO = new TrackCategoryDAOCore(getQPQuickEvent().getQPContext(), getQPQuickEvent().getQPEventLocaleManager());
	}

    @Override
    public void onPostSetup(Context context) {
        super.onPostSetup(context);
    }

    /**
     * Declares the events component as a dependency, because getSearchIntent and
     * getOnListItemClickedIntent both look it up by name and use it without a null check.
     */
    @Override
    protected Set<String> getDependentComponentNames() {
        Set<String> dependentComponents = new HashSet<String>();
        dependentComponents.add(QPEventsComponent.getComponentName());
        return dependentComponents;
    }

    @Override
	public void tearDown() {
	}


	@Override
	public void refresh() {
	}


	@Override
	public void refresh(QMCallback callback) {
	}


	@Override
	public Intent getDetailIntent(Context context, QPObject qpObject) {
		return null;
	}


    @Override
    public QMFragment getDetailFragment(Context context, QPObject qpObject) {
        return null;
    }

	@Override
	public Intent getMainViewIntent(Context context) {
		// The main view is the track category screen. getTracksViewIntent carries the same two
		// extras but opens the tracks screen instead.
		Intent intent = new Intent(context, TrackCategoryFragmentActivity.class);
		intent.putExtra("component_id", getComponentId());
		intent.putExtra("snapEventAppId", getQPQuickEvent().getAppId());
		return intent;
	}


    public Intent getTracksViewIntent(Context context){
        Intent intent = new Intent(context, TracksFragmentActivity.class);
        intent.putExtra("component_id", getComponentId());
        intent.putExtra("snapEventAppId", getQPQuickEvent().getAppId());
        return intent;
    }


	@Override
	public QMFragment getMainFragment(Bundle bundleExtras) {
		// A null bundle is replaced with a new one; otherwise the caller's own bundle receives the
		// component and app ids before the fragment is created.
		if (bundleExtras == null){
			bundleExtras = new Bundle();
		}
		bundleExtras.putString("component_id", getComponentId());
		bundleExtras.putString("snapEventAppId", getQPQuickEvent().getAppId());
		return TrackCategoryListFragment.newInstance(bundleExtras);
	}

    @Override
    public Intent getSearchIntent(Context context) {
        // Search is handed to the events component, and the cast assumes that the component
        // registered under that name is a QPEventsComponent.
        QPEventsComponent eventsComp = (QPEventsComponent) getQPQuickEvent().getQPComponentsByName().get(QPEventsComponent.getComponentName());
        return eventsComp.getSearchIntent(context);
    }

    public TrackDAO getTrackDAO(){
        return mTrackDAO;
    }

    public void setTrackDAO(TrackDAO trackDAO){
        mTrackDAO = trackDAO;
    }

    public TrackCategoryDAO getTrackCategoryDAO(){
        return mTrackCategoryDAO;
    }

    public void setTrackCategoryDAO(TrackCategoryDAO trackCategoryDAO){
        mTrackCategoryDAO = trackCategoryDAO;
    }

    @Override
	public LoaderAdapterHelper<QMArrayAdapter<TrackRow>, ArrayList<TrackRow>> getLoaderHelper() {
		// Returns a new helper on each call, typed to the same adapter and list types as
		// getListAdapter and getListData.
		return new ArrayLoaderHelperImpl<QMArrayAdapter<TrackRow>, ArrayList<TrackRow>>();
	}


    @Override
    public ArrayList<TrackRow> getListData(Context ctx) {
        ArrayList<TrackRow> resultList = new ArrayList<TrackRow>();

        // Create the Full Schedule place holder row
        String fullScheduleTitle = localer.getString(L.BUTTON_FULL_SCHEDULE, ctx.getString(R.string.BUTTON_FULL_SCHEDULE));
        // A null track marks the placeholder row. TracksRowArrayAdapter styles it through that
        // null check, and getOnListItemClickedIntent recognises it by index 0.
        TrackRow fullScheduleTrackRow = new TrackRow(fullScheduleTitle, null);
        resultList.add(fullScheduleTrackRow);

        Cursor cursor = mTrackDAO.getListingData();
        // Each cursor position becomes one track row after the placeholder, so a cursor of 5
        // tracks yields 6 rows, with track i at index i+1.
        for (int i = 0; i < cursor.getCount(); i++) {
            QPTrack qTrack = mTrackDAO.init(cursor, i);
            TrackRow qTrackRow = new TrackRow(qTrack);
            resultList.add(qTrackRow);
        }
        // The cursor is closed only after every row is read, because init reads from it by
        // position.
        cursor.close();
        return resultList;
    }


	@Override
	public QMArrayAdapter<TrackRow> getListAdapter(Context ctx, ArrayList<TrackRow> data) {
        return new TracksRowArrayAdapter(ctx, getQPQuickEvent(), getListRowLayout(), data);
	}


	@Override
	public Intent getOnListItemClickedIntent(Context context, int position, long id, ArrayList<TrackRow> data) {
		// Every tap opens the events component's main view. The extras added below carry the title
		// and, for a real track, its id.
		QPComponent qpEventsComponent = getQPQuickEvent().getQPComponentsByName().get(QPEventsComponent.getComponentName());
		Intent intent = qpEventsComponent.getMainViewIntent(context);
		Bundle bundle = new Bundle();
		TrackRow qTrackRow = data.get(position);
        // Position 0 is the placeholder, so only the title is set and no track ids are passed. Any
        // other position passes a one-element id array for that track and reports its title to
        // analytics.
        if(position == 0){
            // First row is the FULL SCHEDULE place holder
            String title = localer.getString(L.BUTTON_FULL_SCHEDULE, context.getString(R.string.BUTTON_FULL_SCHEDULE));
            bundle.putString("activity_title", title);
        }
        else {
            QPTrack track = qTrackRow.getTrack();
            bundle.putStringArray(QMBundleKeys.EVENT_TRACKS_TRACK_IDS, new String[]{track.getObjectId()});
            bundle.putString("activity_title", track.getTitle());
            qpAnalytics.reportEvent(track.getTitle(), "");
        }
		intent.putExtras(bundle);
		return intent;
	}


	@Override
	public int getListRowLayout() {
		return R.layout.list_subtitle_row;
	}


	@Override
	public String getListHeaderMessage(Context ctx) {
		return null;
	}


	@Override
	public String getListTitle(Context ctx) {
		return null;
	}


	@Override
	public int getListBackgroundResource() {
		return 0;
	}


	@Override
	public boolean providesOptionsMenu() {
		return true;
	}

	
	@Override
	public boolean getRegisterForContextMenu() {
		return false;
	}


	@Override
	public boolean getOnContextItemSelected(Context ctx, MenuItem item, ArrayList<TrackRow> data) {
		return false;
	}


	@Override
	public void getOnCreateContextMenu(Context ctx, ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo, ArrayList<TrackRow> data) {
	}


	@Override
	public void getOnCreateOptionsMenu(Menu menu, MenuInflater inflater, ArrayList<TrackRow> data) {
		// Inflates the standard list menu; only its search item is handled below.
		inflater.inflate(R.menu.list_standard_menu, menu);
	}


    @Override
    public boolean getOnOptionsItemSelected(Context ctx, MenuItem item, ArrayList<TrackRow> data) {
        boolean result = false;
        // Only R.id.search is consumed. Any other item returns false so that it can be handled
        // elsewhere.
        switch (item.getItemId()){
            case R.id.search:
                Intent intent = getSearchIntent(ctx);
                ctx.startActivity(intent);
                result = true;
                break;
        }
        return result;
    }

    @Override
	public QPListFragmentInterface getListFragmentInterface() {
		return this;
	}


}
