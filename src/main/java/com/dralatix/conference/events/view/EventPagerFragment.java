/*
 * Shows one page of the event schedule: the events for a single date, optionally limited to a set
 * of track ids, in a list loaded through a cursor loader. The date and tracks arrive in the
 * fragment arguments, are read in onCreate, and are passed to the events DAO whenever the loader
 * asks for contents. The resulting cursor feeds an EventRowCursorAdapter. Tapping a row opens the
 * event detail screen with the row id, and the tapped position is written out with the instance
 * state.
 */
package com.dralatix.conference.events.view;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dralatix.adapter.QMCursorAdapter;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.events.QPEventsComponent;
import com.dralatix.conference.events.adapter.EventRowCursorAdapter;
import com.dralatix.conference.venues.QPVenuesComponent;
import com.dralatix.conference.venues.dao.VenueDAO;
import com.dralatix.core.loader.helper.CursorLoaderHelperImpl;
import com.dralatix.core.loader.helper.LoaderAdapterHelper;
import com.dralatix.core.tools.log.QL;
import com.dralatix.qmactivity.QMListLoaderFragment;
import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.sapinsider.R;

public class EventPagerFragment extends QMListLoaderFragment<QMCursorAdapter, Cursor> {
    private EventRowCursorAdapter mEventAdapter;

    private String mEventDateArg;
    private String[] mEventTrackIds;
    private QPEventsComponent qpEventsComponent;

    public static EventPagerFragment newInstance(Bundle bundle) {
        EventPagerFragment f = new EventPagerFragment();
        // The arguments are attached here so that onCreate can read the date and tracks back.
        f.setArguments(bundle);
        return f;
    }

    /**
     * Date goes under "componentArgument" and tracks under EVENT_TRACKS_TRACK_IDS. The track key
     * is left out entirely when trackIds is null.
     */
    public static EventPagerFragment newInstance(String appId, String componentId, String eventDate, String[] trackIds) {
        Bundle args = new Bundle();
        args.putString("component_id", componentId);
        args.putString("snapEventAppId", appId);
        args.putString("componentArgument", eventDate);
        if (trackIds != null) {
            args.putStringArray(QMBundleKeys.EVENT_TRACKS_TRACK_IDS, trackIds);
        }

        return EventPagerFragment.newInstance(args);
    }

    @Override
    protected LoaderAdapterHelper<QMCursorAdapter, Cursor> getLoaderHelper() {
        return new CursorLoaderHelperImpl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, the date falls back to an empty string and the track filter to null.
        mEventDateArg = getArguments() != null ? getArguments().getString("componentArgument") : ""; // HERE IS YOUR DATE
        mEventTrackIds = getArguments() != null ? getArguments().getStringArray(QMBundleKeys.EVENT_TRACKS_TRACK_IDS) : null; // HERE IS YOUR TRACK LIST
        // qpComponent comes from the base fragment and is cast once here; the loader and adapter
        // reach the events DAO through this field.
        this.qpEventsComponent = (QPEventsComponent)qpComponent;
    }

    @Override
    protected int getRowLayout() {
        return R.layout.events_row;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("componentArgument", mEventDateArg);
        // A null track array is stored as null.
        outState.putStringArray(QMBundleKeys.EVENT_TRACKS_TRACK_IDS, mEventTrackIds);

        // Lets remember the tab index to go back to when we return
        outState.putInt(QMBundleKeys.EVENT_TAB_INDEX, mListPositionToRemember);
    }

    @Override
    public Cursor getLoaderContents() {
        // Queries by the date and track ids read in onCreate; the returned cursor becomes the
        // adapter's data.
        return qpEventsComponent.getEventDAO().getEventsByDate(mEventDateArg, mEventTrackIds);
    }


    @Override
    protected void onLoaderFinish(Cursor data) {
        // The adapter comes from the loader helper, and the row click listener is attached after
        // it on every finished load.
        setListAdapter(mLoaderHelper.getAdapter(),"");
        mListView.setOnItemClickListener(getOnItemClickListener());
    }

    @Override
    protected QMCursorAdapter createListAdapter(Cursor data) {
        QPStyleSheet styleSheet = qpEventsComponent.getQPQuickEvent().getStyleSheet();
        // The venues component is optional; when it is absent, the adapter receives a null
        // venueDAO.
        QPVenuesComponent qpVenuesComponent = (QPVenuesComponent) qpQuickEvent.getQPComponentsByName()
                .get(QPVenuesComponent.getComponentName());
        VenueDAO venueDAO = null;
        if (qpVenuesComponent != null) {
            venueDAO = qpVenuesComponent.getVenueDAO();
        }
        return new EventRowCursorAdapter(mContext, styleSheet, qpEventsComponent.getEventDAO(), venueDAO, data, getRowLayout());
    }

    @Override
    protected void bindListViewContents(int layout) {
        return;
    }


    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QL.with(this).i("Item clicked: " + id);

                // Stored so that onSaveInstanceState can write the last tapped row position out.
                mListPositionToRemember = position;

                Intent intent = qpComponent.getDetailIntent(mContext, null);
                // The adapter's row id for the tapped item is sent as a long under "ID".
                intent.putExtra("ID", id);
                startActivity(intent);
            }
        };
    }

    @Override
    protected void styleViews() {
        return;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the adapter's cursor only when the helper, the adapter and the cursor all exist.
        if (mLoaderHelper != null && mLoaderHelper.getAdapter() != null && mLoaderHelper.getAdapter().getCursor() != null) {
            mLoaderHelper.getAdapter().getCursor().close();
        }

    }
}
