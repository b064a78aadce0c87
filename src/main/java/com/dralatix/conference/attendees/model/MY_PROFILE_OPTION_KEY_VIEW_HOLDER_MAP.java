/*
 * Ties each profile option, by constant name, to the class of the view holder that edits it.
 */
package com.dralatix.conference.attendees.model;

import com.dralatix.conference.settings.profileViewHolders.MyProfileOptInViewHolder;

/**
 * The profile options by the name of their list item, each with the view holder that edits it.
 */
public enum MY_PROFILE_OPTION_KEY_VIEW_HOLDER_MAP {
	/**
	 * valueOf with an item name finds its constant and throws IllegalArgumentException for an
	 * unknown name.
	 */
	OptIn(MyProfileOptInViewHolder.class);

	private final Class<?> mViewHolderClass;

	MY_PROFILE_OPTION_KEY_VIEW_HOLDER_MAP(Class<?> viewHolderClass) {
		mViewHolderClass = viewHolderClass;
	}

	public Class<?> getMyProfileViewHolderClass() {
		return mViewHolderClass;
	}
}
