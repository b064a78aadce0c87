/*
 * Fluent builder that collects web view screen options into one Bundle under the public key
 * constants, which the receiving screen reads back with the same keys. Each setter overwrites its
 * key, so the last call wins, and an option never set is absent from the bundle.
 */
package com.dralatix.utility;

import android.os.Bundle;

/**
 * Builds the extras of the web view screen.
 */
public class QPWebViewBundleBuilderImpl {

	public static final String LAUNCH_IN_DEFAULT_BROWSER = "webViewLaunchInDefaultBrowser";
	public static final String LOAD_FROM_WEB = "webViewLoadFromWeb";
	public static final String ENABLE_ZOOMING = "webViewEnableZooming";
	public static final String ENABLE_JAVASCRIPT = "webViewEnableJavaScript";
	public static final String URL = "webViewUrl";

	/**
	 * build returns this same bundle, not a copy, so setters called after build still change what
	 * was returned.
	 */
	private final Bundle mBundle = new Bundle();

	public QPWebViewBundleBuilderImpl launchInDefaultBrowser(boolean launchInDefaultBrowser) {
		mBundle.putBoolean(LAUNCH_IN_DEFAULT_BROWSER, launchInDefaultBrowser);
		return this;
	}

	public QPWebViewBundleBuilderImpl loadFromWeb(boolean loadFromWeb) {
		mBundle.putBoolean(LOAD_FROM_WEB, loadFromWeb);
		return this;
	}

	public QPWebViewBundleBuilderImpl enableZooming(boolean enableZooming) {
		mBundle.putBoolean(ENABLE_ZOOMING, enableZooming);
		return this;
	}

	public QPWebViewBundleBuilderImpl enableJavaScript(boolean enableJavaScript) {
		mBundle.putBoolean(ENABLE_JAVASCRIPT, enableJavaScript);
		return this;
	}

	public QPWebViewBundleBuilderImpl url(String url) {
		mBundle.putString(URL, url);
		return this;
	}

	public Bundle build() {
		return mBundle;
	}
}
