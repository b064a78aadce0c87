/*
 * Holds one loaded event: its app id, the QPContext that gives its databases, its stylesheet, its
 * locale strings and two views of its components, both kept in definition order. loadEvent
 * constructs it and writes rpcUrl, globalLogin and the component maps directly through package
 * access. The user manager and the literal DAO are created lazily on first use under the instance
 * lock.
 */
package com.dralatix.quickstart.configuration;

import com.dralatix.conference.core.user.QPUserManagerCore;
import com.dralatix.conference.core.user.QPUserManagerInterface;
import com.dralatix.core.QPContext;
import com.dralatix.core.data.LiteralDAO;
import com.dralatix.qmstylesheet.QPStyleSheet;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One loaded event: its definition's settings, UI strings, databases and components.
 */
public class QPQuickEvent {

	private final String mAppId;
	private final QPContext mQPContext;
	private final QPStyleSheet mStyleSheet;
	private final QPLocaleAccessor mLocaler = new QPLocaleAccessor();
	/**
	 * LinkedHashMap keeps insertion order, which QPLaunchActivity relies on to pick the first
	 * component.
	 */
	final Map<String, QPComponent> componentsByName = new LinkedHashMap<String, QPComponent>();
	final Map<String, QPComponent> componentsById = new LinkedHashMap<String, QPComponent>();
	private QPUserManagerInterface mUserManager;
	/**
	 * getRPCUrl concatenates with no separator: base "x/" and method "login" give "x/login", so
	 * any slash must be part of this value.
	 */
	String rpcUrl;
	boolean globalLogin;
	private LiteralDAO mLiteralDAO;

	QPQuickEvent(String appId, QPContext qpContext, QPStyleSheet styleSheet) {
		mAppId = appId;
		mQPContext = qpContext;
		mStyleSheet = styleSheet;
	}

	public String getAppId() {
		return mAppId;
	}

	/** The web service URL of the method: the definition's rpcUrl followed by the method name. */
	public String getRPCUrl(String methodName) {
		return rpcUrl + methodName;
	}

	public QPContext getQPContext() {
		return mQPContext;
	}

	/**
	 * synchronized so that concurrent first calls build a single manager.
	 */
	public synchronized QPUserManagerInterface getQPUserManager() {
		if (mUserManager == null) {
			mUserManager = new QPUserManagerCore(mQPContext.getContext(), mAppId);
		}
		return mUserManager;
	}

	public QPStyleSheet getStyleSheet() {
		return mStyleSheet;
	}

	public QPLocaleAccessor getLocaler() {
		return mLocaler;
	}

	/**
	 * Returns the same accessor as getLocaler.
	 */
	public QPLocaleAccessor getQPEventLocaleManager() {
		return mLocaler;
	}

	/** The components in the order the definition lists them. */
	public Map<String, QPComponent> getQPComponentsByName() {
		return componentsByName;
	}

	public Map<String, QPComponent> getQPComponentsById() {
		return componentsById;
	}

	/** Whether one log-on serves every event of a container app (the definition's globalLogin). */
	public boolean isGlobalLogin() {
		return globalLogin;
	}

	/** Forgets the event's signed-in user. */
	public void reset() {
		// Goes through getQPUserManager, so it creates the manager if none exists yet.
		getQPUserManager().setUserLoggedIn(false, mAppId);
	}

	/**
	 * Built lazily on the event's QPContext, under the same lock as the user manager.
	 */
	public synchronized LiteralDAO getLiteralDAO() {
		if (mLiteralDAO == null) {
			mLiteralDAO = new LiteralDAO(mQPContext);
		}
		return mLiteralDAO;
	}
}
