/*
 * Base class of an event's features: loadEvent builds each subclass by reflection, then writes
 * componentId, name, title, fields and listItems straight into these package-private fields from
 * the definition. After parsing, the loader calls setup on every component in definition order,
 * then onPostSetup in dependency order, using getDependentComponentNames to find what must run
 * first. Every hook does nothing or returns null here, so a subclass overrides only what it
 * offers. getComponentIntent packs the component id and the event's app id as extras for the
 * screens a component opens.
 */
package com.dralatix.quickstart.configuration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dralatix.analytics.QuickAnalytics;
import com.dralatix.core.database.QPObject;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.qmactivity.QPListFragmentInterface;
import com.dralatix.quickstart.configuration.event.QPListItem;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One feature of an event, as its definition lists it. Each subclass has a static
 * getComponentName() that the definition names it by.
 */
public abstract class QPComponent {

	private final QPQuickEvent mQPQuickEvent;
	private final ObjectGraph mAppObjectGraph;
	/**
	 * Taken from the event at construction, so it is the same accessor the definition's string
	 * entries fill.
	 */
	protected final QPLocaleAccessor localer;
	/**
	 * Each component has its own QuickAnalytics instance.
	 */
	protected final QuickAnalytics qpAnalytics = new QuickAnalytics();

	/**
	 * Written by loadEvent after the constructor returns, so componentId, name and title are still
	 * null inside a subclass constructor.
	 */
	String componentId;
	String name;
	String title;
	/**
	 * Holds only field elements placed directly in the component's element; a repeated key keeps
	 * the last text read.
	 */
	final Map<String, String> fields = new HashMap<String, String>();
	/**
	 * Items are appended as their elements are parsed, so the list keeps definition order.
	 */
	final List<QPListItem> listItems = new ArrayList<QPListItem>();

	/**
	 * loadEvent looks up exactly this public (Context, QPQuickEvent, ObjectGraph) constructor, so
	 * a subclass without it cannot be loaded.
	 */
	public QPComponent(Context context, QPQuickEvent qpQuickEvent, ObjectGraph appObjectGraph) {
		mQPQuickEvent = qpQuickEvent;
		mAppObjectGraph = appObjectGraph;
		localer = qpQuickEvent.getLocaler();
	}

	/**
	 * Called once per component after the whole definition is read, so every other component
	 * already exists but may not be set up yet.
	 */
	public void setup(Context context) {
	}

	/** Runs after every component of the event is set up, and after those it depends on. */
	public void onPostSetup(Context context) {
	}

	/**
	 * Names of components whose onPostSetup must run before this one's; a name with no loaded
	 * component is skipped.
	 */
	protected Set<String> getDependentComponentNames() {
		return new HashSet<String>();
	}

	public void tearDown() {
	}

	public void refresh() {
	}

	public void refresh(QMCallback callback) {
	}

	public Intent getDetailIntent(Context context, QPObject qpObject) {
		return null;
	}

	public QMFragment getDetailFragment(Context context, QPObject qpObject) {
		return null;
	}

	public Intent getMainViewIntent(Context context) {
		return null;
	}

	public QMFragment getMainFragment(Bundle bundle) {
		return null;
	}

	public Intent getSearchIntent(Context context) {
		return null;
	}

	public QPListFragmentInterface getListFragmentInterface() {
		return null;
	}

	/** An intent for the activity with this component's id and event's app id. */
	protected Intent getComponentIntent(Context context, Class<?> activity) {
		Intent intent = new Intent(context, activity);
		intent.putExtra("component_id", getComponentId());
		intent.putExtra("snapEventAppId", mQPQuickEvent.getAppId());
		return intent;
	}

	public QPQuickEvent getQPQuickEvent() {
		return mQPQuickEvent;
	}

	public ObjectGraph getAppObjectGraph() {
		return mAppObjectGraph;
	}

	public String getComponentId() {
		return componentId;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	/** The definition's field of that key, or null. */
	public String getFieldWithKey(String key) {
		return fields.get(key);
	}

	/** The definition's list items of this component, in their order. */
	public List<QPListItem> getComponentGeneralListItems() {
		// The live list is returned, so a caller that changes it changes the component's items.
		return listItems;
	}
}
