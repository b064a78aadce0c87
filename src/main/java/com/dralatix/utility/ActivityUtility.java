package com.dralatix.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents and helpers for screens.
 */
public class ActivityUtility {

	/** A chooser over the email apps, with the message filled in. */
	public static Intent getEmailComposerIntent(Context context, String address, String subject, String body, String chooserTitle) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		return Intent.createChooser(intent, chooserTitle);
	}

	/** The dip size in whole pixels at the screen's density. */
	public static int convertDipToPxInt(Context context, int dip) {
		return Math.round(dip * context.getResources().getDisplayMetrics().density);
	}
}
