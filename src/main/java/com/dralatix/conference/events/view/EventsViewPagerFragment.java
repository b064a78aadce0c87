/*
 * Shows the event schedule as a swipeable pager with one page per distinct event date; the pager
 * adapter builds each page from that date and the optional track ids. onCreate reads the tracks
 * and resolves the events DAO. onCreateView then runs setupFragment, which finds and styles the
 * pager, the tab views and the empty-state view, before bindContents collects the dates, attaches
 * the adapter and picks fixed or scrolling tabs. The page for today's date is selected when it
 * exists, otherwise the first page. Selecting a page records its index and reports analytics for
 * that date.
 */
package com.dralatix.conference.events.view;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.events.QPEventsComponent;
import com.dralatix.conference.events.adapter.EventFixedTabsAdapter;
import com.dralatix.conference.events.adapter.EventFragmentPagerAdapter;
import com.dralatix.conference.events.dao.EventDAO;
import com.dralatix.conference.events.model.QPEvent;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.quickstart.localization.L;
import com.dralatix.sapinsider.R;
import com.dralatix.utility.DateTimeExtensions;
import com.dralatix.utility.TextUtility;
import com.viewpagerindicator.swipey.FixedTabsView;
import com.viewpagerindicator.swipey.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Collections;

public class EventsViewPagerFragment extends QMFragment implements ViewPager.OnPageChangeListener {

    private EventDAO mEventDAO;
    protected ViewPager mViewPager;

    private FixedTabsView mFixedTabsView;
    private PagerSlidingTabStrip mStripTabsView;
    private View mEmptyDetailsView;
    protected ArrayList<String> eventDates;
    /**
     * Index into eventDates of the selected page, updated in onPageSelected.
     */
    protected int currentPageDateIndex = 0;
    /**
     * Null means no track filter, and then the dates come from a single unfiltered query.
     */
    protected String[] mTracks = null;
    private QPEventsComponent qpEventsComponent;

    public static EventsViewPagerFragment newInstance(Bundle bundle) {
        EventsViewPagerFragment frag = new EventsViewPagerFragment();
        // A null bundle leaves the fragment without arguments, and onCreate then keeps mTracks
        // null.
        if (bundle != null) {
            frag.setArguments(bundle);
        }

        return frag;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.events_fragment_pager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            String[] tracks = getArguments().getStringArray(QMBundleKeys.EVENT_TRACKS_TRACK_IDS);
            if (tracks != null) {
                mTracks = tracks;
            }
        }

            qpEventsComponent = (QPEventsComponent) qpComponent;
            mEventDAO = qpEventsComponent.getEventDAO();
            // The style sheet is set here because setupFragment uses it before bindContents runs.
            styleSheet = getStyleSheet();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // setupFragment finds the views that bindContents then fills, so this order must hold.
        setupFragment(mView);
        bindContents();
        styleViews();

        return mView;
    }

    @Override
    protected boolean providesOptionsMenu() {
        return true;
    }

    @Override
    protected void setupFragment(View v) {
        super.setupFragment(v);
        mViewPager = (ViewPager) v.findViewById(R.id.pager);
        mViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.view_pager_separator_width));
        mViewPager.setPageMarginDrawable(R.drawable.pager_separator);

        mFixedTabsView = (FixedTabsView) v.findViewById(R.id.fixed_tabs);
        mFixedTabsView.setStyleSheet(styleSheet);
        mStripTabsView =  (PagerSlidingTabStrip) v.findViewById(R.id.strip_tabs);
        mEmptyDetailsView = v.findViewById(R.id.emptyDetailsView);
        // The empty view is checked for here before styling. When present, it gets an events icon,
        // an empty title and a localized no-events message that falls back to a string resource.
        if (mEmptyDetailsView != null) {
            mEmptyDetailsView.setBackgroundColor(styleSheet.getBackgroundColor());
            ImageView iconImageView = (ImageView) mEmptyDetailsView.findViewById(R.id.background_icon_imageView);
            TextView titleTextView = (TextView) mEmptyDetailsView.findViewById(R.id.title_textView);
            TextView subtitleTextView = (TextView) mEmptyDetailsView.findViewById(R.id.subtitle_textView);

            iconImageView.setImageResource(R.drawable.bg_events);
            TextUtility.setTextStylePrimary(titleTextView, styleSheet);
            TextUtility.setTextStylePrimary(subtitleTextView, styleSheet);
            TextUtility.setText(titleTextView, "");
            TextUtility.setText(subtitleTextView, L.getString(L.LABEL_NO_EVENTS_AVAILABLE_NOW, getString(R.string.LABEL_NO_DETAILS_AVAILABLE)));
        }
    }

    @Override
    protected void bindContents() {
        super.bindContents();

        // The list is rebuilt on each bind, so dates from an earlier bind are not carried over.
        eventDates = new ArrayList<String>();
        int dateCount = 0;

        if(mTracks != null) {
            for(String trackId : mTracks) {
                // Runs one query per track; a date shared by several tracks is added only once
                // because of the contains check below.
                Cursor cursor = qpEventsComponent.getEventDAO().getAllDates(trackId);
                for (int i = 0; i < cursor.getCount(); i++) {
                    QPEvent qEvent = mEventDAO.init(cursor, i);

                    String date = qEvent.getEventDate();

                    // Dates starting with "0000" are left out, so they never get a page.
                    if (!date.startsWith("0000")) {
                        if (!eventDates.contains(date)) {
                            eventDates.add(date);
                        }
                    }
                }
                // Counts every returned row, including duplicates and "0000" dates, not just the
                // distinct dates that were kept.
                dateCount += cursor.getCount();
                cursor.close();
            }
            // Sorts the merged per-track dates lexicographically as strings; the unfiltered branch
            // keeps the order the query returned.
            Collections.sort(eventDates);

        } else {
            Cursor cursor = qpEventsComponent.getEventDAO().getAllDates(null);
            for (int i = 0; i < cursor.getCount(); i++) {
                String date = mEventDAO.init(cursor, i).getEventDate();

                if (!date.startsWith("0000")) {
                    if (!eventDates.contains(date)) {
                        eventDates.add(date);
                    }
                }
            }
            dateCount += cursor.getCount();
            cursor.close();
        }

        EventFragmentPagerAdapter pagerAdapter = new EventFragmentPagerAdapter(qpComponent.getQPQuickEvent().getAppId(),
                qpComponent.getComponentId(), getChildFragmentManager(), eventDates,mTracks);
        mViewPager.setAdapter(pagerAdapter);

        // The empty-state view is shown only when no date survived the filtering.
        if(eventDates != null && eventDates.size() > 0){
            mEmptyDetailsView.setVisibility(View.GONE);
        } else {
            mEmptyDetailsView.setVisibility(View.VISIBLE);
        }

        mStripTabsView.setViewPager(mViewPager);
        mStripTabsView.setOnPageChangeListener(this);

        EventFixedTabsAdapter fixedTabsAdapter = new EventFixedTabsAdapter(getLayoutInflater(null), styleSheet, eventDates);
        mFixedTabsView.setAdapter(fixedTabsAdapter);

        // The tab style is chosen from the raw row count, not the page count. For example, two
        // tracks that each return the same three dates give a dateCount of 6, so the scrolling
        // strip is used even though only three pages exist.
        if (dateCount < 5) {
            mFixedTabsView.setVisibility(View.VISIBLE);
            mFixedTabsView.setViewPager(mViewPager);
            mStripTabsView.setVisibility(View.GONE);
        } else {
            mFixedTabsView.setVisibility(View.GONE);
            mStripTabsView.setViewPager(mViewPager);
            mStripTabsView.setVisibility(View.VISIBLE);
        }

        boolean currentDateSet = false;
        // Matching uses equals, so today's string has to be in the same format as the stored event
        // dates.
        String currentDateString = DateTimeExtensions.getCurrentDateString();
        for (int i = 0; i < eventDates.size(); i++) {
            if (eventDates.get(i).equals(currentDateString)) {
                mViewPager.setCurrentItem(i);
                // When the fixed tabs are showing, they are told about the selection directly so
                // their highlight matches the page.
                if (mStripTabsView.getVisibility() != View.VISIBLE) {
                    mFixedTabsView.onPageSelected(i);
                }
                currentDateSet = true;
                break;
            }

        }
        if (!currentDateSet) {
            // No page matches today's date, so the first date is shown.
            mViewPager.setCurrentItem(0);
        }
    }


    @Override
    protected void styleViews() {
        return;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.list_standard_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search item launches the component's search screen; any other item goes to the base
        // class, and that result is returned.
        boolean ret = true;
        switch (item.getItemId()) {

            case R.id.search:
                Intent intent = this.qpComponent.getSearchIntent(mContext);
                startActivity(intent);
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        return;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        return;
    }

    @Override
    public void onPageSelected(int position) {
        // The position is used as an index into eventDates, and the date at that index is sent as
        // the analytics value.
        currentPageDateIndex = position;
        reportAnalytics("", eventDates.get(currentPageDateIndex));

    }

    @Override
    public boolean shouldReportAnalytics() {
        return true;
    }

    @Override
    protected String getAnalyticsViewKey() {
        // Key under which views of this page are reported to analytics.
        return "listing:primary";
    }
}
