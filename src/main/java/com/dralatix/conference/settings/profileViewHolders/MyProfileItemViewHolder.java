/*
 * Base for the rows of a profile editing screen. Each subclass builds its row in createView, which
 * must set mView, then fills it from the attendee in bindContents and writes the edited value back
 * in saveValueToAttendeeAndMyProfileDataMap. The defaults treat a row as not a privacy option,
 * always valid, and saved through the map; subclasses override these as needed.
 */
package com.dralatix.conference.settings.profileViewHolders;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.dralatix.conference.attendees.model.QPAttendee;
import com.dralatix.qmstylesheet.QPStyleSheet;

import java.util.Map;

/**
 * Edits one profile option of an attendee in a row of a profile screen. Subclasses are built by
 * reflection with the constructor (Fragment, QPAttendee, String title, String optionKey,
 * QPStyleSheet).
 */
public abstract class MyProfileItemViewHolder {

	protected final QPAttendee mAttendee;
	protected final String mTitle;
	protected final String mOptionKey;
	protected final QPStyleSheet mStyleSheet;
	/**
	 * Set only by a subclass's createView, so setEnabled throws and getView returns null before
	 * that runs.
	 */
	protected View mView;

	/**
	 * The fragment is part of the reflective constructor signature but is not kept here.
	 */
	public MyProfileItemViewHolder(Fragment fragment, QPAttendee attendee, String title, String optionKey, QPStyleSheet styleSheet) {
		mAttendee = attendee;
		mTitle = title;
		mOptionKey = optionKey;
		mStyleSheet = styleSheet;
	}

	/** The option's row in the parent view's profile list; a row it already holds for the option is reused. */
	public abstract View createView(View parentView, LayoutInflater inflater);

	/** Shows the attendee's value. */
	public abstract void bindContents();

	/** Whether the attendee has a value for the option. */
	public abstract boolean containsData();

	/** Puts the shown value on the attendee and in the map, under the option key. */
	public abstract void saveValueToAttendeeAndMyProfileDataMap(Map<String, String> myProfileDataMap);

	public void setEnabled(boolean enabled) {
		// Enabling or disabling applies to the whole row view held in mView.
		mView.setEnabled(enabled);
	}

	public View getView() {
		return mView;
	}

	/** Whether the option is one of the sharing settings that the opt-in screen lists. */
	public boolean isPrivacyView() {
		return false;
	}

	/** The message telling what is wrong with the shown value, or "" when it is valid. */
	public String isValueValid() {
		// An empty string means the value is valid, so callers test for emptiness rather than a
		// boolean.
		return "";
	}

	/** Whether the holder saves its value itself instead of through the data map. */
	public boolean isValueSelfManaged() {
		return false;
	}
}
