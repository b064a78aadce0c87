/*
 * Process-wide registry of loaded events keyed by app id, where the most recently loaded event
 * becomes the container event that L and the launch screen read. loadEvent streams an XML
 * definition with a pull parser: the event element creates the event, string elements fill its
 * locale accessor, component elements build components from a name-to-class map, and field and
 * listItem elements inside a component feed that component. After parsing, every component gets
 * setup, then onPostSetup in dependency order, and only then is the event registered.
 */
package com.dralatix.quickstart.configuration;

import android.content.Context;

import com.dralatix.core.QPContext;
import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.quickstart.configuration.event.QPListItem;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import dagger.ObjectGraph;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads events from their definitions and keeps them; the container event is the one the app
 * shows.
 */
public class QPMultiEventManagerImpl {

	/**
	 * Eagerly created single instance that every caller shares through getInstance.
	 */
	private static final QPMultiEventManagerImpl INSTANCE = new QPMultiEventManagerImpl();

	private final Map<String, QPQuickEvent> mEvents = new HashMap<String, QPQuickEvent>();
	private QPQuickEvent mContainerQuickEvent;
	/**
	 * Written from the last event element parsed, so it reflects the most recently loaded
	 * definition rather than one value per event.
	 */
	private boolean mContainerEnabled;

	public static QPMultiEventManagerImpl getInstance() {
		return INSTANCE;
	}

	public boolean isSnapAppContainerEnabled() {
		return mContainerEnabled;
	}

	public QPQuickEvent getContainerQuickEvent() {
		return mContainerQuickEvent;
	}

	public QPQuickEvent getQuickEvent(String appId) {
		return mEvents.get(appId);
	}

	/**
	 * Reads the definition asset, makes each component it lists whose name has a class, sets them
	 * all up and makes the event the container event.
	 */
	public QPQuickEvent loadEvent(Context context, String assetName, ObjectGraph objectGraph,
			Map<String, Class<? extends QPComponent>> componentClasses) throws Exception {
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		InputStream in = context.getAssets().open(assetName);
		parser.setInput(in, "UTF-8");
		QPQuickEvent event = null;
		QPComponent component = null;
		List<QPComponent> components = new ArrayList<QPComponent>();
		// Starting with next() skips START_DOCUMENT; every tag at any depth is visited, and
		// nesting is tracked only through the current component.
		for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
			// Ending the component's scope before the START_TAG filter means later field and
			// listItem elements outside any component are ignored and string elements count as
			// event strings again.
			if (type == XmlPullParser.END_TAG && "component".equals(parser.getName())) {
				component = null;
			}
			if (type != XmlPullParser.START_TAG) {
				continue;
			}
			String tag = parser.getName();
			if ("event".equals(tag)) {
				String appId = parser.getAttributeValue(null, "appId");
				event = new QPQuickEvent(appId, new QPContext(context, appId), new QPStyleSheet(context));
				event.rpcUrl = parser.getAttributeValue(null, "rpcUrl");
				// Boolean.parseBoolean gives false for a missing attribute or any text other than
				// "true" in any case.
				mContainerEnabled = Boolean.parseBoolean(parser.getAttributeValue(null, "containerEnabled"));
				event.globalLogin = Boolean.parseBoolean(parser.getAttributeValue(null, "globalLogin"));
			} else if ("string".equals(tag) && component == null) {
				String key = parser.getAttributeValue(null, "key");
				event.getLocaler().putString(key, parser.nextText());
			} else if ("component".equals(tag)) {
				// A name missing from the map leaves component null, so that element's fields and
				// list items are dropped.
				Class<? extends QPComponent> componentClass = componentClasses.get(parser.getAttributeValue(null, "name"));
				if (componentClass != null) {
					// Components get the application context, not the activity-free context passed
					// in, so they hold nothing tied to a screen.
					component = componentClass.getConstructor(Context.class, QPQuickEvent.class, ObjectGraph.class)
							.newInstance(context.getApplicationContext(), event, objectGraph);
					component.componentId = parser.getAttributeValue(null, "id");
					component.name = parser.getAttributeValue(null, "name");
					component.title = parser.getAttributeValue(null, "title");
					// A repeated name or id replaces the earlier component in that map, while both
					// stay in the setup list.
					event.componentsByName.put(component.name, component);
					event.componentsById.put(component.componentId, component);
					components.add(component);
				}
			} else if ("listItem".equals(tag) && component != null) {
				String name = parser.getAttributeValue(null, "name");
				String title = parser.getAttributeValue(null, "title");
				Map<String, String> fields = new HashMap<String, String>();
				// Consumes the item's children up to its closing tag, so the outer loop never sees
				// these field elements; they become item fields, not component fields.
				for (type = parser.next(); type != XmlPullParser.END_TAG || !"listItem".equals(parser.getName()); type = parser.next()) {
					if (type == XmlPullParser.START_TAG && "field".equals(parser.getName())) {
						fields.put(parser.getAttributeValue(null, "key"), parser.nextText());
					}
				}
				component.listItems.add(new QPListItem(name, title, fields));
			} else if ("field".equals(tag) && component != null) {
				String key = parser.getAttributeValue(null, "key");
				component.fields.put(key, parser.nextText());
			}
		}
		in.close();
		// setup runs for all components before any onPostSetup, so post-setup code can rely on
		// every component being set up.
		for (QPComponent each : components) {
			each.setup(context);
		}
		// Shared across the loop so each component's onPostSetup runs once even when several
		// components depend on it.
		List<QPComponent> postSetupDone = new ArrayList<QPComponent>();
		for (QPComponent each : components) {
			postSetup(context, event, each, postSetupDone);
		}
		// Registering last means neither lookup sees the event until setup has finished; a later
		// load with the same app id replaces the earlier event.
		mEvents.put(event.getAppId(), event);
		mContainerQuickEvent = event;
		return event;
	}

	/**
	 * Depth-first: marks the component before visiting dependencies so cycles end, then runs its
	 * own onPostSetup last. Calling it on A where A depends on B runs B then A; if B also depends
	 * on A, B still runs first because A is already marked.
	 */
	private void postSetup(Context context, QPQuickEvent event, QPComponent component, List<QPComponent> done) {
		if (done.contains(component)) {
			return;
		}
		done.add(component);
		for (String dependencyName : component.getDependentComponentNames()) {
			QPComponent dependency = event.componentsByName.get(dependencyName);
			if (dependency != null) {
				postSetup(context, event, dependency, done);
			}
		}
		component.onPostSetup(context);
	}
}
