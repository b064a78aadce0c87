package com.dralatix.qmactivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dralatix.analytics.QuickAnalytics;
import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPLocaleAccessor;
import com.dralatix.quickstart.configuration.QPMultiEventManagerImpl;
import com.dralatix.quickstart.configuration.QPQuickEvent;

/**
 * Base of the screens. The event comes from the extra "snapEventAppId" (else the container
 * event) and the component from the extra "component_id".
 */
public abstract class QMActionBarFragmentActivity extends AppCompatActivity {

	protected QPQuickEvent qpQuickEvent;
	protected QPComponent qpComponent;
	protected QPStyleSheet styleSheet;
	protected QPLocaleAccessor localer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String appId = getIntent().getStringExtra("snapEventAppId");
		qpQuickEvent = appId != null ? QPMultiEventManagerImpl.getInstance().getQuickEvent(appId)
				: QPMultiEventManagerImpl.getInstance().getContainerQuickEvent();
		qpComponent = qpQuickEvent.getQPComponentsById().get(getIntent().getStringExtra("component_id"));
		styleSheet = qpQuickEvent.getStyleSheet();
		localer = qpQuickEvent.getLocaler();
	}

	/** Titles the action bar with the extra "activity_title", else the component's title. */
	protected void setupActivity() {
		setTitle();
	}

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
		launchSearchView();
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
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
		QuickAnalytics.reportEvent(getAnalyticsViewKey(), getTitle() == null ? "" : getTitle().toString());
	}

	public QPQuickEvent getQPQuickEvent() {
		return qpQuickEvent;
	}
}
