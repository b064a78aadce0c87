/*
 * Entry screen that forwards to the first component in definition order and then finishes, so it
 * leaves no screen of its own in the back stack.
 */
package com.dralatix.sapinsider;

import android.app.Activity;
import android.os.Bundle;

import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPMultiEventManagerImpl;

/**
 * Opens the main view of the first component the event lists, then closes.
 */
public class QPLaunchActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs a loaded container event with at least one known component; next() throws on an
		// empty map.
		QPComponent first = QPMultiEventManagerImpl.getInstance().getContainerQuickEvent()
				.getQPComponentsByName().values().iterator().next();
		startActivity(first.getMainViewIntent(this));
		finish();
	}
}
