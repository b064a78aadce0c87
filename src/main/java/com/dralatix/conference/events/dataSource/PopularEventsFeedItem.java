/*
 * Builds an activity-feed card for one conference event, showing its title, time range, location,
 * a row of speaker photos and a relative display time. The constructor stores the event, sets the
 * card priority and loads the event's speakers once through the speaker DAO. bindContents later
 * reads that list and the event to fill the views, and styleContents styles the views that
 * bindContents looked up, so binding has to run before styling. Tapping the card opens the event's
 * detail screen and tapping a photo opens that speaker's detail screen; both pass the record id as
 * a long under "ID". cleanupFeedItem invalidates the event and every loaded speaker.
 */
package com.dralatix.conference.events.dataSource;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralatix.conference.activityfeed.dao.DataSourceFeedItemLink;
import com.dralatix.conference.activityfeed.view.FeedItem;
import com.dralatix.conference.events.QPEventsComponent;
import com.dralatix.conference.events.dao.EventDAO;
import com.dralatix.conference.events.model.QPEvent;
import com.dralatix.conference.speakers.QPSpeakersComponent;
import com.dralatix.conference.speakers.dao.SpeakerDAO;
import com.dralatix.conference.speakers.model.QPSpeaker;
import com.dralatix.conference.venues.QPVenuesComponent;
import com.dralatix.conference.venues.dao.VenueDAO;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;
import com.dralatix.sapinsider.R;
import com.dralatix.utility.ActivityUtility;
import com.dralatix.utility.DateTimeExtensions;
import com.dralatix.utility.TextUtility;
import com.dralatix.utility.picasso.QPic;

import java.util.ArrayList;

public class PopularEventsFeedItem extends FeedItem {

	protected TextView mTitleTextView;
	protected TextView mTimeTextView;
	protected TextView mLocationTextView;
	private ImageView mEventImage;
	protected LinearLayout myGallery;

	/**
	 * Stays null when the event has no speakers; bindContents and cleanupFeedItem both check for
	 * that.
	 */
	private ArrayList<QPSpeaker> speakerList;
	private SpeakerDAO speakerDAO;
	private QPSpeakersComponent speakersComponent;

	private QPEvent event;
	
	public PopularEventsFeedItem(QPQuickEvent qpQuickEvent,
			QPEvent event, boolean isTransparencyOn) {
		super(qpQuickEvent, isTransparencyOn);
		// Assigned before setPriority so the display-value getters, which read event, have a value
		// if the priority calculation reaches them.
		this.event = event;
		this.setPriority(calculatePriorityBasedOnDisplayTime());
		initializeDAOs(qpQuickEvent);

		
		// When rows exist the cursor is handed to getSpeakers; only an empty cursor is closed
		// here.
		Cursor speakersCursor = speakerDAO.getSpeakersByEventId(event.getEventId());
		if(speakersCursor.getCount()>0){
			speakerList = speakerDAO.getSpeakers(speakersCursor);
		}else{
			speakersCursor.close();
		}
	}
	
	private void initializeDAOs(QPQuickEvent qpQuickEvent){
		// Resolves the speakers component from the event's name-keyed component map, casts it, and
		// keeps both it and its DAO in fields.
		speakersComponent = (QPSpeakersComponent)qpQuickEvent.getQPComponentsByName().get(QPSpeakersComponent.getComponentName());
		speakerDAO = speakersComponent.getSpeakerDAO();
	}
	
	@Override
	protected void bindContents(View view) {
		// Views are looked up on every bind and cached in fields so styleContents can reach them
		// afterwards.
		mTitleTextView = (TextView) view.findViewById(R.id.eventRowTitle);
		mTimeTextView = (TextView) view.findViewById(R.id.eventRowScheduledTime);
		mLocationTextView = (TextView) view.findViewById(R.id.eventRowLocation);
		myGallery = (LinearLayout) view.findViewById(R.id.mygallery);		
		
		String eventTitle = event.getTitle();
		TextUtility.setText(mTitleTextView, eventTitle);

		String startTime = DateTimeExtensions.formatTime(event.getStartTime());
		String endTime = DateTimeExtensions.formatTime(event.getEndTime());
		DateTimeExtensions.formatDateString(event.getEventDate(), "EEEE MMMM d");
		DateTimeExtensions.formatDateString(event.getEventDate(), "EEE, MMM d, yyyy");
		TextUtility.setText(mTimeTextView,startTime + " - " + endTime);
		
		// The venues component is optional: without it venueDAO stays null, and null is what the
		// events DAO receives for the location lookup.
		QPVenuesComponent qpVenuesComponent = (QPVenuesComponent) mQPQuickEvent.getQPComponentsByName().get(QPVenuesComponent.getComponentName());
        VenueDAO venueDAO = null;
        if (qpVenuesComponent != null) {
            venueDAO = qpVenuesComponent.getVenueDAO();
        }
		QPEventsComponent qpEventsComponent = (QPEventsComponent) mQPQuickEvent.getQPComponentsByName().get(QPEventsComponent.getComponentName());
		EventDAO eventDAO = qpEventsComponent.getEventDAO();
		TextUtility.setText(mLocationTextView, eventDAO.getEventLocationWithVenue(event, venueDAO));
		
		//Add speaker pics
		DisplayMetrics dm = view.getResources().getDisplayMetrics();
		
		// Maximum number of photos. It is set by the density switch below and decremented for each
		// photo added.
		int limitCounter = 0;

		// Clears photos from a previous bind so a reused view does not accumulate them.
		myGallery.removeAllViews();
		if (speakerList != null) {
			// Medium, high and any other density allow 4 photos, xhigh allows 5 and xxhigh allows
			// 6.
			switch (dm.densityDpi) {
			case DisplayMetrics.DENSITY_MEDIUM:
				limitCounter = 4;
				break;
			case DisplayMetrics.DENSITY_HIGH:
				limitCounter = 4;
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				limitCounter = 5;
				break;
			case DisplayMetrics.DENSITY_XXHIGH:
				limitCounter = 6;
				break;
			default:
				limitCounter = 4;
			}
			for (QPSpeaker speaker: speakerList) {
				// Speakers without a small image URL are skipped and do not use up the limit. For
				// example, at xhigh (limit 5) with 7 speakers where the second has no URL,
				// speakers 1, 3, 4, 5 and 6 are shown and speaker 7 is not.
				if (limitCounter > 0 && !TextUtils.isEmpty(speaker.getSmallImageUrl())) {
					myGallery.addView(insertPhoto(speaker, view));	
					limitCounter--;
				}
			}
		}
		
	}

	/**
	 * Builds one tappable photo for a speaker, sized 53 by 64 dp with an 8 dp right margin and
	 * center-cropped to fill.
	 */
	private View insertPhoto(final QPSpeaker speaker, View view) {
		ImageView imageView = new ImageView(view.getContext());

		final Context context = view.getContext();
		LinearLayout.LayoutParams speakerImageParams = new LinearLayout.LayoutParams(ActivityUtility.convertDipToPxInt(context, 53), ActivityUtility.convertDipToPxInt(context, 64));
		speakerImageParams.setMargins(0, 0, ActivityUtility.convertDipToPxInt(context, 8), 0);
		imageView.setLayoutParams(speakerImageParams);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The default speaker drawable is shown until the image at the small URL has loaded.
		QPic.with(view.getContext()).load(speaker.getSmallImageUrl()).placeholder(R.drawable.image_speaker_default).into(imageView);

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putLong("ID", speaker.getId());

				// The speakers component is looked up from the component map when the photo is
				// tapped, not taken from the cached field.
				QPComponent qpSpeakersComponent = mQPQuickEvent.getQPComponentsByName().get(QPSpeakersComponent.getComponentName());
				Intent intent = qpSpeakersComponent.getDetailIntent(context, null);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return imageView;
	}

	@Override
	protected void styleContents() {
		TextUtility.setTextStyle(mTitleTextView, styleSheet.getCardTitleTextSize(), styleSheet.getActivityFeedPrimaryColor(mIsTransparencyOn), styleSheet.getSansSerifLightTypeface());
		TextUtility.setTextStyle(mTimeTextView, styleSheet.getCardSecondaryTextSize(), styleSheet.getActivityFeedSecondaryColor(mIsTransparencyOn), styleSheet.getSansSerifLightTypeface());
		TextUtility.setTextStyle(mLocationTextView, styleSheet.getCardSecondaryTextSize(), styleSheet.getActivityFeedSecondaryColor(mIsTransparencyOn), styleSheet.getSansSerifLightTypeface());
	}

	@Override
	protected void showCurrentView(View view) {
        TextUtility.setViewVisibility((LinearLayout)view.findViewById(R.id.cardItemPopEvents), View.VISIBLE);
	}

	@Override
	protected String getTimeDisplayValue() {
		// Returns the raw start time string; setCardDisplayTime parses values like this with the
		// pattern H:mm:ss.
		return event.getStartTime();
	}
	
	@Override
	protected String getDateDisplayValue() {
		return event.getEventDate();
	}

	@Override
	public void setCardDisplayTime(View view, final String timeValue, final String dateValue) {
		// The start comes from the timeValue and dateValue arguments, but the end below always
		// comes from the event's own end time and date. Both are parsed as H:mm:ss and turned into
		// the popular-events relative label, formatted with MMM d.
		long unixTimeStartTime = DateTimeExtensions.convertToUnixTimestamp(timeValue, dateValue, "H:mm:ss");
		long unixTimeEndTime = DateTimeExtensions.convertToUnixTimestamp(event.getEndTime(), event.getEventDate(), "H:mm:ss");

		String displayTime = DateTimeExtensions.showDelayedTimeFromDateTimeForPopularEvents(unixTimeStartTime, unixTimeEndTime, "MMM d");

		TextView cardDisplayTime = (TextView) view.findViewById(R.id.cardDisplayTime);
		TextUtility.setText(cardDisplayTime, displayTime);
        TextUtility.setTextColor(cardDisplayTime, styleSheet.getActivityFeedSecondaryColor(mIsTransparencyOn));
        TextUtility.setTextSize(cardDisplayTime, styleSheet.getDefaultTextSize());
		// Sets a normal typeface every time, whatever typeface the view had before.
		cardDisplayTime.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

	@Override
	public DataSourceFeedItemLink.ComponentType getComponentType() {
		return DataSourceFeedItemLink.ComponentType.Events;
	}

	@Override
	public void onItemClick(Context context) {
		// Opens the events component's detail screen with this event's id under "ID".
		QPComponent qpEventsComponent = mQPQuickEvent.getQPComponentsByName().get(QPEventsComponent.getComponentName());
		Bundle b = new Bundle();
		b.putLong("ID", event.getId());
		Intent intent = qpEventsComponent.getDetailIntent(context, null);
		intent.putExtras(b);
		context.startActivity(intent);
	}
	
	@Override
	public void cleanupFeedItem(){
		// A null event or a null speaker list is skipped.
		if(event != null){
			event.invalidate();
		}
		
		if(speakerList != null){
			for(QPSpeaker s : speakerList){
				s.invalidate();
			}
		}
	}
}
