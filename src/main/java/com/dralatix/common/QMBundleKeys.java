package com.dralatix.common;

/**
 * Keys of the values that screens hand each other in bundles.
 */
public class QMBundleKeys {

	public static final String EVENT_TRACKS_TRACK_IDS = "eventTracksTrackIds";
	public static final String EVENT_TAB_INDEX = "eventTabIndex";
	public static final String WEBSERVICE_REQUEST_BUNDLE_CACHED_PARAMS = "webserviceRequestBundleCachedParams";
}
