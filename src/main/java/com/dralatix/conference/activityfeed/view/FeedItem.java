/*
 * Base of the activity-feed cards. getView inflates or reuses the shared card layout, has the
 * subclass bind, style and show its section and set the display time, and routes taps to
 * onItemClick. The subclass's time and date display values feed both the card's shown time and,
 * through calculatePriorityBasedOnDisplayTime, the priority that orders the feed.
 */
package com.dralatix.conference.activityfeed.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralatix.conference.activityfeed.dao.DataSourceFeedItemLink;
import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.quickstart.configuration.QPQuickEvent;
import com.dralatix.sapinsider.R;
import com.dralatix.utility.DateTimeExtensions;

/**
 * One card of the activity feed. The card layout holds a section per kind of item; a subclass
 * binds and shows its own section and the card's display time. Tapping the card calls
 * onItemClick.
 */
public abstract class FeedItem {

	protected final QPQuickEvent mQPQuickEvent;
	protected final QPStyleSheet styleSheet;
	/**
	 * Stored for subclasses; nothing here reads it.
	 */
	protected final boolean mIsTransparencyOn;
	/** The display time in seconds since the epoch: the feed orders its items by it. */
	protected long mPriority;

	public FeedItem(QPQuickEvent qpQuickEvent, boolean isTransparencyOn) {
		mQPQuickEvent = qpQuickEvent;
		styleSheet = qpQuickEvent.getStyleSheet();
		mIsTransparencyOn = isTransparencyOn;
	}

	public void setPriority(long priority) {
		mPriority = priority;
	}

	/**
	 * Reads the time display value with the pattern "H:mm:ss", together with the date display
	 * value. The result is only returned, so a caller must pass it to setPriority.
	 */
	protected long calculatePriorityBasedOnDisplayTime() {
		return DateTimeExtensions.convertToUnixTimestamp(getTimeDisplayValue(), getDateDisplayValue(), "H:mm:ss");
	}

	/** The card: convertView when given, else the card layout inflated for parent; bound and shown. */
	public View getView(View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_feed_card, parent, false);
		// These steps run on every call, whether the card is recycled or not, so each subclass
		// method must set every view it touches or old values stay.
		bindContents(view);
		styleContents();
		showCurrentView(view);
		setCardDisplayTime(view, getTimeDisplayValue(), getDateDisplayValue());
		// A new listener replaces the recycled card's old one, so a tap always reaches this item.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick(v.getContext());
			}
		});
		return view;
	}

	protected abstract void bindContents(View view);

	protected abstract void styleContents();

	protected abstract void showCurrentView(View view);

	protected abstract String getTimeDisplayValue();

	protected abstract String getDateDisplayValue();

	public abstract void setCardDisplayTime(View view, String timeValue, String dateValue);

	public abstract DataSourceFeedItemLink.ComponentType getComponentType();

	public abstract void onItemClick(Context context);

	/** Releases the models the item holds. */
	public abstract void cleanupFeedItem();
}
