/*
 * Holds the kinds of component a feed item can come from; Events is the only one.
 */
package com.dralatix.conference.activityfeed.dao;

/**
 * Links an activity-feed item to the component whose data it shows.
 */
public class DataSourceFeedItemLink {

	/** The components a feed item can come from. */
	public enum ComponentType {
		Events
	}
}
