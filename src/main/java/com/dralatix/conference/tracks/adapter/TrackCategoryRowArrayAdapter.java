/*
 * Binds TrackCategoryRow items into subtitle-row layouts for a sectioned list. A row whose
 * category is null is drawn bold in the primary color without an arrow. Any other row shows the
 * category title in the secondary color with an arrow. getHeaderId and getHeaderViewText split the
 * rows into two groups using the same null check.
 */
package com.dralatix.conference.tracks.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatix.adapter.QMArrayAdapter;
import com.dralatix.conference.tracks.model.QPTrackCategory;
import com.dralatix.conference.tracks.view.TrackCategoryRow;
import com.dralatix.quickstart.configuration.QPQuickEvent;
import com.dralatix.sapinsider.R;
import com.dralatix.utility.TextUtility;

import java.util.ArrayList;

public class TrackCategoryRowArrayAdapter extends QMArrayAdapter{
	/**
	 * These fields hold only the views of the most recently bound row, because bindViews reassigns
	 * them on every call.
	 */
	private TextView mTrackTextView;
	private ImageView mRowArrowIV;
	
	public TrackCategoryRowArrayAdapter(Context context, QPQuickEvent qpQuickEvent, int rowResourceId, ArrayList data) {
		super(context, qpQuickEvent, rowResourceId, data);
	}

	@Override
	protected void bindViews(View view, int position) {
        TrackCategoryRow categoryRow = (TrackCategoryRow)qList.get(position);
		mTrackTextView = (TextView) view.findViewById(R.id.listSubtitleRowTitle);
        mRowArrowIV = (ImageView) view.findViewById(R.id.rowArrow);
        if(categoryRow.getTrackCategory() == null){
            // Both branches use the default text size plus 2, so 14 becomes 16; only the color,
            // weight and arrow differ.
            TextUtility.setTextStyle(mTrackTextView, styleSheet.getDefaultTextSize()+2, styleSheet.getPrimaryColor(), Typeface.BOLD);
            TextUtility.setText(mTrackTextView, categoryRow.getTitle());
            TextUtility.setViewVisibility(mRowArrowIV, View.GONE);
        }
        else{
            QPTrackCategory trackCategory = categoryRow.getTrackCategory();
            TextUtility.setTextStyle(mTrackTextView, styleSheet.getDefaultTextSize()+2, styleSheet.getSecondaryColor(), Typeface.NORMAL);
            TextUtility.setText(mTrackTextView, trackCategory.getTitle());
            TextUtility.setViewVisibility(mRowArrowIV, View.VISIBLE);
		}

		// The subtitle view is hidden on every row.
		TextView subTitle = (TextView) view.findViewById(R.id.listSubtitleRowSubtitle);
		TextUtility.setViewVisibility(subTitle, View.GONE);

	}
	@Override
    public long getHeaderId(int position) {
		TrackCategoryRow categoryRow = (TrackCategoryRow)qList.get(position);
		// Rows without a category get header id 0 and empty header text; all other rows get id 1
		// and the "Views" label.
		return (categoryRow.getTrackCategory() != null)? 1 : 0;
	}

	@Override
	protected String getHeaderViewText(int position) {
		TrackCategoryRow categoryRow = (TrackCategoryRow)qList.get(position);
		return (categoryRow.getTrackCategory() != null)? "Views" : "";
	}

}
