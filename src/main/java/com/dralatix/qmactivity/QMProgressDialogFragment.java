/*
 * Progress dialog fragment whose message is kept in the arguments, so a recreated dialog shows the
 * same text. TAG gives a fixed name for the fragment transaction.
 */
package com.dralatix.qmactivity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * An indeterminate progress dialog with a message.
 */
public class QMProgressDialogFragment extends DialogFragment {

	public static final String TAG = QMProgressDialogFragment.class.getName();

	private static final String MESSAGE = "message";

	public static QMProgressDialogFragment newInstance(String message) {
		Bundle args = new Bundle();
		args.putString(MESSAGE, message);
		QMProgressDialogFragment fragment = new QMProgressDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage(getArguments().getString(MESSAGE));
		// Indeterminate, so it shows a spinner and no percentage.
		dialog.setIndeterminate(true);
		return dialog;
	}
}
