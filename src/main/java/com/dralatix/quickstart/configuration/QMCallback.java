/*
 * Generic single-method callback; QPComponent.refresh(QMCallback) accepts one.
 */
package com.dralatix.quickstart.configuration;

/**
 * Receives the result of an asynchronous call, or the exception that ended it.
 */
public interface QMCallback<T> {

	void done(T result, Exception exception);
}
