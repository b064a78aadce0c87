/*
 * Binds TrackRow items into subtitle-row layouts. The placeholder row, whose track is null, is
 * drawn bold in the primary color without an arrow, and each track row appears in the secondary
 * color with an arrow. The same null check drives the two section headers.
 */
package com.dralatix.conference.tracks.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatix.adapter.QMArrayAdapter;
import com.dralatix.conference.tracks.model.QPTrack;
import com.dralatix.conference.tracks.view.TrackRow;
import com.dralatix.quickstart.configuration.QPQuickEvent;
import com.dralatix.sapinsider.R;
import com.dralatix.utility.TextUtility;

import java.util.ArrayList;

public class TracksRowArrayAdapter extends QMArrayAdapter{
	/**
	 * These fields are reassigned on every bindViews call, so they refer only to the views of the
	 * last bound row.
	 */
	private TextView mTrackTextView;
	private ImageView mRowArrowIV;
	
	public TracksRowArrayAdapter(Context context, QPQuickEvent qpQuickEvent, int rowResourceId, ArrayList data) {
		super(context, qpQuickEvent, rowResourceId, data);
	}

	@Override
	protected void bindViews(View view, int position) {
		TrackRow qTrackRow = (TrackRow)qList.get(position);
		mTrackTextView = (TextView) view.findViewById(R.id.listSubtitleRowTitle);
        mRowArrowIV = (ImageView) view.findViewById(R.id.rowArrow);
        if(qTrackRow.getTrack() == null){
            // Text size is the default plus 2 in both branches, so a default of 14 gives 16.
            TextUtility.setTextStyle(mTrackTextView, styleSheet.getDefaultTextSize()+2, styleSheet.getPrimaryColor(), Typeface.BOLD);
            TextUtility.setText(mTrackTextView, qTrackRow.getTitle());
            TextUtility.setViewVisibility(mRowArrowIV, View.GONE);
        }
        else{
		    QPTrack qTrack = qTrackRow.getTrack();
		    TextUtility.setTextStyle(mTrackTextView, styleSheet.getDefaultTextSize()+2, styleSheet.getSecondaryColor(), Typeface.NORMAL);
		    TextUtility.setText(mTrackTextView, qTrack.getTitle());
		    TextUtility.setViewVisibility(mRowArrowIV, View.VISIBLE);
		}

		// The subtitle is hidden on every row, whether it is a track or the placeholder.
		TextView subTitle = (TextView) view.findViewById(R.id.listSubtitleRowSubtitle);
		TextUtility.setViewVisibility(subTitle, View.GONE);

	}
	@Override
    public long getHeaderId(int position) {
		TrackRow qTrackRow = (TrackRow)qList.get(position);
		// The placeholder gets header id 0 with empty text, and every track shares id 1 under the
		// "Tracks" label.
		return (qTrackRow.getTrack() != null)? 1 : 0;
	}

	@Override
	protected String getHeaderViewText(int position) {
		TrackRow qTrackRow = (TrackRow)qList.get(position);
		return (qTrackRow.getTrack() != null)? "Tracks" : "";
	}

}
