/*
 * Static screen helpers with no shared state; the connectivity check reuses the short toast helper
 * to warn the user when the device is offline.
 */
package com.dralatix.utility;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.dralatix.sapinsider.R;

/**
 * Intents and helpers for screens.
 */
public class ActivityUtility {

	/** A chooser over the email apps, with the message filled in. */
	public static Intent getEmailComposerIntent(Context context, String address, String subject, String body, String chooserTitle) {
		// ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email addresses;
		// fromParts encodes the address part.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		return Intent.createChooser(intent, chooserTitle);
	}

	/** The dip size in whole pixels at the screen's density. */
	public static int convertDipToPxInt(Context context, int dip) {
		// For example, 10 dip at density 1.5 gives 15 px, and at 1.33 gives 13.3, which rounds to
		// 13.
		return Math.round(dip * context.getResources().getDisplayMetrics().density);
	}

	/** A name of the object for messages: its class's simple name. */
	public static String getObjectTag(Object object) {
		// Anonymous classes have an empty simple name, so they yield "".
		return object.getClass().getSimpleName();
	}

	/** Whether the device is online; when it is not, a toast tells the user. */
	public static boolean isOnlineForAction(Context context) {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Having no active network counts as offline, as does a network that exists but is not
		// connected.
		boolean online = network != null && network.isConnected();
		if (!online) {
			// The text comes from the app's ALERT_NO_NETWORK string resource, not from the event's
			// localised strings.
			showShortToastMessage(context, context.getString(R.string.ALERT_NO_NETWORK));
		}
		return online;
	}

	public static void showShortToastMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
