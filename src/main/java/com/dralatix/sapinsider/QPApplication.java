/*
 * At process start, builds the Dagger object graph from QPAppModule and loads the event definition
 * asset through the event manager, using a fixed map from definition component names to component
 * classes. Because Application.onCreate runs before any activity, the container event exists by
 * the time QPLaunchActivity reads it. Any load failure is rethrown unchecked, so the app stops
 * rather than running without an event.
 */
package com.dralatix.sapinsider;

import android.app.Application;

import com.dralatix.conference.attendees.QPAttendeesComponent;
import com.dralatix.conference.events.QPEventsComponent;
import com.dralatix.conference.logon.QPLogonComponent;
import com.dralatix.conference.myschedule.QPMyScheduleComponent;
import com.dralatix.conference.settings.QPSettingsComponent;
import com.dralatix.conference.speakers.QPSpeakersComponent;
import com.dralatix.conference.gamification.QPGamificationComponent;
import com.dralatix.conference.polls.QPPollsComponent;
import com.dralatix.conference.surveys.QPSurveysComponent;
import com.dralatix.conference.tellafriend.QPTellAFriendComponent;
import com.dralatix.conference.tracks.QPTracksComponent;
import com.dralatix.conference.venues.QPVenuesComponent;
import com.dralatix.conference.webview.QPWebViewComponent;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPMultiEventManagerImpl;

import dagger.ObjectGraph;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the app's object graph and loads the event of assets/event.xml.
 */
public class QPApplication extends Application {

	/** The component classes, by the name the event definition gives them. */
	static final Map<String, Class<? extends QPComponent>> COMPONENTS = new HashMap<String, Class<? extends QPComponent>>();

	static {
		// Keyed by each class's own getComponentName, so a definition name resolves only if it
		// equals that value exactly; any name the map lacks is skipped by loadEvent.
		COMPONENTS.put(QPTracksComponent.getComponentName(), QPTracksComponent.class);
		COMPONENTS.put(QPEventsComponent.getComponentName(), QPEventsComponent.class);
		COMPONENTS.put(QPVenuesComponent.getComponentName(), QPVenuesComponent.class);
		COMPONENTS.put(QPSpeakersComponent.getComponentName(), QPSpeakersComponent.class);
		COMPONENTS.put(QPTellAFriendComponent.getComponentName(), QPTellAFriendComponent.class);
		COMPONENTS.put(QPLogonComponent.getComponentName(), QPLogonComponent.class);
		COMPONENTS.put(QPAttendeesComponent.getComponentName(), QPAttendeesComponent.class);
		COMPONENTS.put(QPMyScheduleComponent.getComponentName(), QPMyScheduleComponent.class);
		COMPONENTS.put(QPSettingsComponent.getComponentName(), QPSettingsComponent.class);
		COMPONENTS.put(QPWebViewComponent.getComponentName(), QPWebViewComponent.class);
		COMPONENTS.put(QPSurveysComponent.getComponentName(), QPSurveysComponent.class);
		COMPONENTS.put(QPPollsComponent.getComponentName(), QPPollsComponent.class);
		COMPONENTS.put(QPGamificationComponent.getComponentName(), QPGamificationComponent.class);
	}

	private ObjectGraph mObjectGraph;

	@Override
	public void onCreate() {
		super.onCreate();
		// The module gets the Application itself, so the NetworkManager it provides is not tied to
		// any activity.
		mObjectGraph = ObjectGraph.create(new QPAppModule(this));
		try {
			// The same graph is handed to every component constructor; event.xml is opened from
			// the app's assets.
			QPMultiEventManagerImpl.getInstance().loadEvent(this, "event.xml", mObjectGraph, COMPONENTS);
		} catch (Exception e) {
			throw new IllegalStateException("The event definition could not be loaded", e);
		}
	}
}
