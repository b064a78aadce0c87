/*
 * NetworkManager calls only finishedProcessing, once, just before the completion callback.
 */
package com.dralatix.core.networking;

/**
 * Follows the progress of a web service call, in percent.
 */
public interface NetworkProgressCallback {

	void processing(int progress);

	void finishedProcessing();
}
