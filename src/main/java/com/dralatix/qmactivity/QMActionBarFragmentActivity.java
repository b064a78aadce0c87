/*
 * Base activity that resolves its event and component from the launching intent in onCreate. It
 * exposes them, with the event's style sheet and localer, to subclasses and to QMFragment. On
 * every resume it reports an analytics event named after the class, and it adds a home menu item
 * that is hidden by default. It also runs the log-on flow: requestLoginForComponent opens the
 * log-on view for a result, and an OK result opens the waiting component's main view.
 */
package com.dralatix.qmactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;

import com.dralatix.analytics.QuickAnalytics;
import com.dralatix.conference.logon.view.LoginForComponentWarningFragment;
import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPLocaleAccessor;
import com.dralatix.quickstart.configuration.QPMultiEventManagerImpl;
import com.dralatix.quickstart.configuration.QPQuickEvent;
import com.dralatix.sapinsider.R;

/**
 * Base of the screens. The event comes from the extra "snapEventAppId" (else the container
 * event) and the component from the extra "component_id".
 */
public abstract class QMActionBarFragmentActivity extends AppCompatActivity implements LoginForComponentWarningFragment.LoginPromptFragmentListener {

	/**
	 * Request code that ties the log-on result back to requestLoginForComponent.
	 */
	private static final int INTENT_LOGIN_FOR_COMPONENT = 61;

	protected QPQuickEvent qpQuickEvent;
	protected QPComponent qpComponent;
	protected QPStyleSheet styleSheet;
	protected QPLocaleAccessor localer;
	private QPComponent mComponentToLogin;
	private Bundle mArgsToForward;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this extra the container event is used, so a screen launched without an app id
		// still has an event.
		String appId = getIntent().getStringExtra("snapEventAppId");
		qpQuickEvent = appId != null ? QPMultiEventManagerImpl.getInstance().getQuickEvent(appId)
				: QPMultiEventManagerImpl.getInstance().getContainerQuickEvent();
		// A missing or unknown "component_id" leaves qpComponent null, and setTitle checks for
		// that.
		qpComponent = qpQuickEvent.getQPComponentsById().get(getIntent().getStringExtra("component_id"));
		styleSheet = qpQuickEvent.getStyleSheet();
		localer = qpQuickEvent.getLocaler();
	}

	/** Titles the action bar with the extra "activity_title", else the component's title. */
	protected void setupActivity() {
		setTitle();
	}

	/**
	 * The intent's title wins; with neither title, the action bar title is set to null.
	 * getSupportActionBar must not be null, so the theme needs an action bar.
	 */
	public void setTitle() {
		String title = getIntent().getStringExtra("activity_title");
		if (title == null && qpComponent != null) {
			title = qpComponent.getTitle();
		}
		getSupportActionBar().setTitle(title);
	}

	protected abstract void bindContents();

	protected abstract void styleViews();

	public void refresh() {
	}

	protected void launchSearchView() {
	}

	@Override
	public boolean onSearchRequested() {
		// Returning true keeps the system search UI from opening; subclasses show their own in
		// launchSearchView.
		launchSearchView();
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so coming back to the screen reports again. A subclass stops
		// it by returning false from shouldReportAnalytics.
		if (shouldReportAnalytics()) {
			reportEventAnalytics();
		}
	}

	public boolean shouldReportAnalytics() {
		return true;
	}

	protected String getAnalyticsViewKey() {
		return getClass().getSimpleName();
	}

	protected void reportEventAnalytics() {
		// The first value is the class name by default, and the second is the current title, or ""
		// when there is none.
		QuickAnalytics.reportEvent(getAnalyticsViewKey(), getTitle() == null ? "" : getTitle().toString());
	}

	public QPQuickEvent getQPQuickEvent() {
		return qpQuickEvent;
	}

	public void reportAnalytics(String viewKey, String... params) {
		// The view key is appended with no separator: screen "SessionActivity" with key "Detail"
		// reports "SessionActivityDetail", with the params joined by commas, as in "a,b".
		QuickAnalytics.reportEvent(getAnalyticsViewKey() + viewKey, TextUtils.join(",", params));
	}

	/** Ends the analytics of the screen's current view. */
	public void stopAnalytics() {
		QuickAnalytics.reportEvent(getAnalyticsViewKey(), "stop");
	}

	/** The menu holds the home item, shown as getMenuItemIsVisible says. */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// R.id.home serves as this item's id. The item is added each time the menu is created and
		// is shown only when getMenuItemIsVisible(R.id.home) is true.
		menu.add(Menu.NONE, R.id.home, Menu.NONE, R.string.home).setVisible(getMenuItemIsVisible(R.id.home));
		return super.onCreateOptionsMenu(menu);
	}

	/** Whether the menu item is shown; none is unless the screen says so. */
	protected boolean getMenuItemIsVisible(int menuId) {
		return false;
	}

	/** Opens the log-on screen; once the user has logged on, the component's main view with the arguments. */
	@Override
	public void requestLoginForComponent(QPComponent componentToLogin, Bundle argsToForward) {
		mComponentToLogin = componentToLogin;
		// These are kept until the log-on result arrives in onActivityResult.
		mArgsToForward = argsToForward;
		startActivityForResult(qpQuickEvent.getQPUserManager().getLogOnView(), INTENT_LOGIN_FOR_COMPONENT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled log-on or any other request code does nothing. The forwarded bundle is
		// merged into the component's main intent before it starts.
		if (requestCode == INTENT_LOGIN_FOR_COMPONENT && resultCode == RESULT_OK && mComponentToLogin != null) {
			Intent intent = mComponentToLogin.getMainViewIntent(this);
			if (mArgsToForward != null) {
				intent.putExtras(mArgsToForward);
			}
			startActivity(intent);
		}
	}
}
