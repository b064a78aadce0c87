/*
 * Checked exception that carries only a message, with no cause.
 */
package com.dralatix.core.networking;

/**
 * A failed web service call.
 */
public class NetworkManagerException extends Exception {

	public NetworkManagerException(String message) {
		super(message);
	}
}
