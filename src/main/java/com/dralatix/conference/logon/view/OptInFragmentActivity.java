/*
 * Hosts OptInFragment as the activity's content and swallows back and home navigation, so the
 * screen is closed by the fragment's successful save. onCreate sets the layout and then runs
 * setup, style and bind in that order. bindContents creates a fresh fragment whose arguments carry
 * the current component's name, or the settings component name when there is none.
 */
package com.dralatix.conference.logon.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.dralatix.conference.settings.QPSettingsComponent;
import com.dralatix.qmactivity.QMActionBarFragmentActivity;
import com.dralatix.sapinsider.R;

public class OptInFragmentActivity extends QMActionBarFragmentActivity {
	
	private OptInFragment mOptInFragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_activity_basic);
		
		setupActivity();
		styleViews();
		bindContents();
	}
	
	@Override
	protected void styleViews() {
	}

	@Override
	protected void onStart() {
	    super.onStart();
	    // The title is set again on every start and refresh.
	    setTitle();
	}
	
	@Override
	public void refresh() {
		super.refresh();
		setTitle();
	}
	
	@Override
	protected void bindContents() {
		
		Bundle args = new Bundle();
        // Falls back to the settings component name when the activity has no component.
        args.putString("component_name",((qpComponent==null)?QPSettingsComponent.getComponentName():qpComponent.getName()));
        mOptInFragment = OptInFragment.newInstance(args);

		FragmentManager mgr = getSupportFragmentManager();
		FragmentTransaction trans = mgr.beginTransaction();
		// replace keeps a single fragment in R.id.content even if bindContents runs again.
		trans.replace(R.id.content, mOptInFragment);
		trans.commit();
	}
	
	// Back navigation is intentionally a no-op on this screen
	private void handleBackAction(){
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key-down is consumed; repeats and all other keys return false and
		// are not handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			handleBackAction();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar home button is swallowed the same way as back.
		case android.R.id.home:
			handleBackAction();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean shouldReportAnalytics() {
		return false;
	}
}
