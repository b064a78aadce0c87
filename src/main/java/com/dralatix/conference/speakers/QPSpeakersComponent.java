/*
 * Registers the speakers component. setup builds the SpeakerDAO from the event's QPContext, and
 * getDetailIntent opens SpeakerDetailActivity with the object's id in the extra "ID". The activity
 * reads that extra back and loads the speaker through getSpeakerDAO.
 */
package com.dralatix.conference.speakers;

import android.content.Context;
import android.content.Intent;

import com.dralatix.conference.speakers.dao.SpeakerDAO;
import com.dralatix.conference.speakers.view.SpeakerDetailActivity;
import com.dralatix.core.database.QPObject;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * The event's speakers: their DAO and a speaker's detail screen.
 */
public class QPSpeakersComponent extends QPComponent {

	/**
	 * Null until setup runs, which SpeakerDetailActivity relies on having happened.
	 */
	private SpeakerDAO mSpeakerDAO;

	public QPSpeakersComponent(Context context, QPQuickEvent qpQuickEvent, ObjectGraph appObjectGraph) {
		super(context, qpQuickEvent, appObjectGraph);
	}

	public static String getComponentName() {
		return "Speakers";
	}

	@Override
	public void setup(Context context) {
		mSpeakerDAO = new SpeakerDAO(getQPQuickEvent().getQPContext());
	}

	public SpeakerDAO getSpeakerDAO() {
		return mSpeakerDAO;
	}

	/** The detail of the speaker whose row id is the extra "ID" (the object's, when one is given). */
	@Override
	public Intent getDetailIntent(Context context, QPObject qpObject) {
		Intent intent = getComponentIntent(context, SpeakerDetailActivity.class);
		// With a null object the extra is left out, and the activity then reads its default of 0.
		if (qpObject != null) {
			intent.putExtra("ID", qpObject.getId());
		}
		return intent;
	}
}
