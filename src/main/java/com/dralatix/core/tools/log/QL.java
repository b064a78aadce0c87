/*
 * Wraps android.util.Log with a fixed tag: with() uses the caller's simple class name, tag() uses
 * the given string, and each method forwards to the Log level of the same name.
 */
package com.dralatix.core.tools.log;

import android.util.Log;

/**
 * Logging under a tag: the caller's class name, or a given tag.
 */
public class QL {

	private final String mTag;

	private QL(String tag) {
		mTag = tag;
	}

	public static QL with(Object caller) {
		return new QL(caller.getClass().getSimpleName());
	}

	public static QL tag(String tag) {
		return new QL(tag);
	}

	public void d(String message) {
		Log.d(mTag, message);
	}

	public void i(String message) {
		Log.i(mTag, message);
	}

	public void w(String message) {
		Log.w(mTag, message);
	}

	public void e(String message) {
		Log.e(mTag, message);
	}

	public void e(String message, Throwable throwable) {
		Log.e(mTag, message, throwable);
	}
}
