/*
 * Base fragment whose onCreate resolves the event and component and reads the style sheet. It then
 * turns on the options menu if providesOptionsMenu says so and inflates getFragmentLayout into
 * mView, which onCreateView returns. Subclasses can therefore find their views in onCreate after
 * calling super. It also reports analytics keyed by class name, localises menu titles, keeps open
 * dialogs by id and offers a runOnUiThread that is ignored once the fragment is detached.
 */
package com.dralatix.qmactivity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dralatix.analytics.QuickAnalytics;
import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPMultiEventManagerImpl;
import com.dralatix.quickstart.configuration.QPQuickEvent;

/**
 * Base of the fragments. The event and component come from the arguments "snapEventAppId" and
 * "component_id", else from the host screen. The layout is inflated into mView in onCreate.
 */
public abstract class QMFragment extends Fragment {

	protected QPQuickEvent qpQuickEvent;
	protected QPComponent qpComponent;
	protected QPStyleSheet styleSheet;
	protected Context mContext;
	protected View mView;
	/** The component name analytics report instead of the component's, when set. */
	protected String qComponentAnalyticsNameOverride;
	/**
	 * Dialogs by int id: putting a second dialog under an id replaces the first without dismissing
	 * it.
	 */
	private final SparseArray<Dialog> mDialogs = new SparseArray<Dialog>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// The fragment needs the "snapEventAppId" argument or a QMActionBarFragmentActivity host;
		// otherwise qpQuickEvent is null when the style sheet is read below.
		if (args != null && args.getString("snapEventAppId") != null) {
			qpQuickEvent = QPMultiEventManagerImpl.getInstance().getQuickEvent(args.getString("snapEventAppId"));
			// With the app id argument, the component comes only from "component_id", and a
			// missing id gives a null component.
			qpComponent = qpQuickEvent.getQPComponentsById().get(args.getString("component_id"));
		} else if (getActivity() instanceof QMActionBarFragmentActivity) {
			QMActionBarFragmentActivity host = (QMActionBarFragmentActivity) getActivity();
			qpQuickEvent = host.qpQuickEvent;
			qpComponent = host.qpComponent;
		}
		mContext = getActivity();
		styleSheet = qpQuickEvent.getStyleSheet();
		setHasOptionsMenu(providesOptionsMenu());
		// The layout is inflated without a parent, so the root's layout_* attributes are not
		// applied. onCreateView returns this same view, which is built once per onCreate.
		mView = LayoutInflater.from(mContext).inflate(getFragmentLayout(), null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (shouldReportAnalytics()) {
			// The empty view key makes the event name just the class name. This is off unless
			// shouldReportAnalytics is overridden to return true.
			reportAnalytics("");
		}
	}

	protected abstract int getFragmentLayout();

	protected void setupFragment(View view) {
	}

	protected void bindContents() {
	}

	protected abstract void styleViews();

	protected boolean providesOptionsMenu() {
		return false;
	}

	public boolean shouldReportAnalytics() {
		return false;
	}

	protected String getAnalyticsViewKey() {
		return getClass().getSimpleName();
	}

	public void reportAnalytics(String viewKey, String... params) {
		QuickAnalytics.reportEvent(getAnalyticsViewKey() + viewKey, android.text.TextUtils.join(",", params));
	}

	/** Reloads what the fragment shows; fragments that show changing data override it. */
	public void refresh() {
	}

	/** Gives each item of the menu the event's UI string keyed by its title, where there is one. */
	protected void updateOptionsMenuTitle(Menu menu) {
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			// Each title is the localer key and its own fallback: a title "Share" with no entry
			// stays "Share".
			String title = String.valueOf(item.getTitle());
			item.setTitle(qpQuickEvent.getLocaler().getString(title, title));
		}
	}

	public void reportAnalyticsWithName(String componentName, String viewKey, String... params) {
		// Unlike reportAnalytics, the name and key are joined with a colon: ("Agenda", "open")
		// gives "Agenda:open".
		QuickAnalytics.reportEvent(componentName + ":" + viewKey, android.text.TextUtils.join(",", params));
	}

	public String[] getAnalyticsParams() {
		return new String[0];
	}

	/** Keeps a dialog the fragment shows under an id, for dismissDialog; returns the dialog. */
	protected Dialog keepDialog(int id, Dialog dialog) {
		mDialogs.put(id, dialog);
		return dialog;
	}

	/** Dismisses the dialog kept under the id, if there is one. */
	public void dismissDialog(int id) {
		Dialog dialog = mDialogs.get(id);
		// The dialog is removed before it is dismissed, so calling again with the same id does
		// nothing.
		mDialogs.remove(id);
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/** Runs the action on the host activity's main thread; a detached fragment drops it. */
	public void runOnUiThread(Runnable action) {
		if (getActivity() != null) {
			getActivity().runOnUiThread(action);
		}
	}

	public QPQuickEvent getQPQuickEvent() {
		return qpQuickEvent;
	}

	public QPComponent getQPComponent() {
		return qpComponent;
	}

	public QPStyleSheet getStyleSheet() {
		return styleSheet;
	}
}
