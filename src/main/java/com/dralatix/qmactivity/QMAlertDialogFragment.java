/*
 * Builds a two-button alert from the arguments stored by newInstance. Each click goes to the
 * target through AlertDialogFragmentListener with the caller's id and data, so one listener can
 * tell several alerts apart.
 */
package com.dralatix.qmactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

/**
 * An alert with a positive and a negative button; both are reported to the target fragment,
 * which implements AlertDialogFragmentListener, with the alert's id and data. The alert is often
 * shown in its target's child fragment manager, so the target is kept here, not handed to the
 * fragment manager (which accepts only targets of its own).
 */
public class QMAlertDialogFragment extends DialogFragment {

	public static final String TAG = QMAlertDialogFragment.class.getName();

	private static final String ID = "id";
	private static final String DATA = "data";
	private static final String TITLE = "title";
	private static final String MESSAGE = "message";
	private static final String POSITIVE = "positive";
	private static final String NEGATIVE = "negative";

	/**
	 * This lives in memory only: after the system recreates the fragment it is null until
	 * setTargetFragment is called again.
	 */
	private Fragment mTarget;

	public interface AlertDialogFragmentListener {
		void onPositiveButtonClicked(int id, Bundle data);

		void onNegativeButtonClicked(int id, Bundle data);
	}

	public static QMAlertDialogFragment newInstance(int id, Bundle data, String title, String message, String positiveText, String negativeText) {
		Bundle args = new Bundle();
		args.putInt(ID, id);
		args.putBundle(DATA, data);
		args.putString(TITLE, title);
		args.putString(MESSAGE, message);
		args.putString(POSITIVE, positiveText);
		args.putString(NEGATIVE, negativeText);
		QMAlertDialogFragment fragment = new QMAlertDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void setTargetFragment(Fragment fragment, int requestCode) {
		// The request code is dropped and super is not called, so getTargetFragment stays null and
		// only mTarget holds the target.
		mTarget = fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Bundle args = getArguments();
		// The cast happens when the dialog is built. A target that does not implement the listener
		// throws ClassCastException here, and a null target gives a null listener.
		final AlertDialogFragmentListener listener = (AlertDialogFragmentListener) mTarget;
		return new AlertDialog.Builder(getActivity())
				.setTitle(args.getString(TITLE))
				.setMessage(args.getString(MESSAGE))
				.setPositiveButton(args.getString(POSITIVE), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The id and data come back from the arguments: newInstance(3, bundle,
						// ...) reports onPositiveButtonClicked(3, bundle).
						listener.onPositiveButtonClicked(args.getInt(ID), args.getBundle(DATA));
					}
				})
				.setNegativeButton(args.getString(NEGATIVE), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onNegativeButtonClicked(args.getInt(ID), args.getBundle(DATA));
					}
				})
				.create();
	}
}
