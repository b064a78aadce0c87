/*
 * Component whose main view is WebViewActivity. The intent from getMainViewIntent carries no page
 * by itself, so the caller must add the URL and flags that the activity reads.
 */
package com.dralatix.conference.webview;

import android.content.Context;
import android.content.Intent;

import com.dralatix.conference.webview.view.WebViewActivity;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * Shows a web page; callers add the extras of QPWebViewBundleBuilderImpl to its main view intent.
 */
public class QPWebViewComponent extends QPComponent {

	public QPWebViewComponent(Context context, QPQuickEvent qpQuickEvent, ObjectGraph appObjectGraph) {
		super(context, qpQuickEvent, appObjectGraph);
	}

	public static String getComponentName() {
		return "WebView";
	}

	@Override
	public Intent getMainViewIntent(Context context) {
		return getComponentIntent(context, WebViewActivity.class);
	}
}
