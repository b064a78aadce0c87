/*
 * Shows one speaker's name and photo. onCreate sets the layout, runs the base setup, then binds
 * and styles in that order. bindContents reads the long extra "ID" (0 when it is absent), loads
 * the speaker through the component's DAO, and shows the full name and photo, with a default image
 * as the placeholder while the photo loads.
 */
package com.dralatix.conference.speakers.view;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatix.conference.speakers.QPSpeakersComponent;
import com.dralatix.conference.speakers.model.QPSpeaker;
import com.dralatix.qmactivity.QMActionBarFragmentActivity;
import com.dralatix.sapinsider.R;
import com.dralatix.utility.TextUtility;
import com.dralatix.utility.picasso.QPic;

/**
 * One speaker, by the row id in the extra "ID": name and photo.
 */
public class SpeakerDetailActivity extends QMActionBarFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be in place before bindContents and styleViews look up their views by
		// id.
		setContentView(R.layout.speaker_detail);
		setupActivity();
		bindContents();
		styleViews();
	}

	@Override
	protected void bindContents() {
		// Casts qpComponent to QPSpeakersComponent, so this activity only works under that
		// component.
		QPSpeaker speaker = ((QPSpeakersComponent) qpComponent).getSpeakerDAO().init(getIntent().getLongExtra("ID", 0));
		// The names are joined with one space, so first name "A" and last name "B" give "A B".
		TextUtility.setText((TextView) findViewById(R.id.speakerDetailName), speaker.getFirstName() + " " + speaker.getLastName());
		QPic.with(this).load(speaker.getSmallImageUrl()).placeholder(R.drawable.image_speaker_default)
				.into((ImageView) findViewById(R.id.speakerDetailPhoto));
	}

	@Override
	protected void styleViews() {
		// Only the name gets the primary text style; the photo is not styled.
		TextUtility.setTextStylePrimary((TextView) findViewById(R.id.speakerDetailName), styleSheet);
	}
}
