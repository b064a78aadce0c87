/*
 * Component whose main view is TellAFriendActivity. getComponentIntent from QPComponent builds
 * that intent, and getComponentName gives the name the component goes by.
 */
package com.dralatix.conference.tellafriend;

import android.content.Context;
import android.content.Intent;

import com.dralatix.conference.tellafriend.view.TellAFriendActivity;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * Tell a friend: its main view composes an email about the event.
 */
public class QPTellAFriendComponent extends QPComponent {

	public QPTellAFriendComponent(Context context, QPQuickEvent qpQuickEvent, ObjectGraph appObjectGraph) {
		super(context, qpQuickEvent, appObjectGraph);
	}

	public static String getComponentName() {
		return "TellAFriend";
	}

	@Override
	public Intent getMainViewIntent(Context context) {
		return getComponentIntent(context, TellAFriendActivity.class);
	}
}
