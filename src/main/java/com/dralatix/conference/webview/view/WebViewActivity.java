/*
 * Shows one web page in a WebView that fills the activity. onCreate builds the view before
 * bindContents, which reads the intent extras to set JavaScript and zoom and then loads the URL.
 */
package com.dralatix.conference.webview.view;

import android.os.Bundle;
import android.webkit.WebView;

import com.dralatix.qmactivity.QMActionBarFragmentActivity;
import com.dralatix.utility.QPWebViewBundleBuilderImpl;

/**
 * Shows the page of the extras that QPWebViewBundleBuilderImpl built.
 */
public class WebViewActivity extends QMActionBarFragmentActivity {

	private WebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWebView = new WebView(this);
		setContentView(mWebView);
		setupActivity();
		styleViews();
		bindContents();
	}

	@Override
	protected void styleViews() {
	}

	@Override
	protected void bindContents() {
		Bundle extras = getIntent().getExtras();
		// Missing boolean extras read as false, so JavaScript and zoom stay off unless the extras
		// turn them on. The settings are applied before loadUrl so the page loads with them.
		mWebView.getSettings().setJavaScriptEnabled(extras.getBoolean(QPWebViewBundleBuilderImpl.ENABLE_JAVASCRIPT));
		mWebView.getSettings().setBuiltInZoomControls(extras.getBoolean(QPWebViewBundleBuilderImpl.ENABLE_ZOOMING));
		mWebView.loadUrl(extras.getString(QPWebViewBundleBuilderImpl.URL));
	}
}
