/*
 * Shows an attendee's opt-in flag as a check box inside myProfileContentLayout. It writes the
 * choice back to the attendee as 1 or 0 and to the profile map as "1" or "0" under the option key.
 */
package com.dralatix.conference.settings.profileViewHolders;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dralatix.conference.attendees.model.QPAttendee;
import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.sapinsider.R;
import com.dralatix.utility.TextUtility;

import java.util.Map;

/**
 * The opt-in choice as a check box: checked is 1, unchecked 0.
 */
public class MyProfileOptInViewHolder extends MyProfileItemViewHolder {

	private CheckBox mCheckBox;

	public MyProfileOptInViewHolder(Fragment fragment, QPAttendee attendee, String title, String optionKey, QPStyleSheet styleSheet) {
		super(fragment, attendee, title, optionKey, styleSheet);
	}

	@Override
	public View createView(View parentView, LayoutInflater inflater) {
		ViewGroup container = (ViewGroup) parentView.findViewById(R.id.myProfileContentLayout);
		// The option key is used as the box's tag, so calling createView again for the same key
		// finds the existing box instead of adding a duplicate.
		mCheckBox = (CheckBox) container.findViewWithTag(mOptionKey);
		if (mCheckBox == null) {
			mCheckBox = new CheckBox(inflater.getContext());
			mCheckBox.setTag(mOptionKey);
			container.addView(mCheckBox);
		}
		// Title and style are applied every time, including to a reused box.
		TextUtility.setText(mCheckBox, mTitle);
		TextUtility.setTextStylePrimary(mCheckBox, mStyleSheet);
		mView = mCheckBox;
		return mView;
	}

	@Override
	public void bindContents() {
		// Only 1 counts as checked; any other stored value, such as 2, shows the box unchecked.
		mCheckBox.setChecked(mAttendee.getOptIn() == 1);
	}

	@Override
	public boolean containsData() {
		return mAttendee.hasOptIn();
	}

	@Override
	public void saveValueToAttendeeAndMyProfileDataMap(Map<String, String> myProfileDataMap) {
		// For example, a checked box stores 1 on the attendee and puts "1" under the option key in
		// the map.
		int optIn = mCheckBox.isChecked() ? 1 : 0;
		mAttendee.setOptIn(optIn);
		myProfileDataMap.put(mOptionKey, String.valueOf(optIn));
	}
}
