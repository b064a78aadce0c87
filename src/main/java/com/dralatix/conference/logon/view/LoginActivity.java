/*
 * Presents a username and password form, keeps the login button enabled only while both fields
 * hold text, and passes the credentials to the event's logon component along with a result
 * callback. On success the callback dismisses the progress dialog and posts postLogin, which
 * either opens the opt-in screen for a result or finishes with RESULT_OK. On failure it shows an
 * alert holding the exception message or a localized default. Cancel, back and, in container mode,
 * the home action all mark the user logged out and finish with RESULT_CANCELED. The launching
 * intent is kept in originalIntent and returned as the result data for every outcome.
 */
package com.dralatix.conference.logon.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatix.conference.logon.QPLogonComponent;
import com.dralatix.conference.webview.QPWebViewComponent;
import com.dralatix.push.MyGCM;
import com.dralatix.qmactivity.QMActionBarFragmentActivity;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QPMultiEventManagerImpl;
import com.dralatix.quickstart.configuration.QPQuickEvent;
import com.dralatix.quickstart.localization.L;
import com.dralatix.sapinsider.R;
import com.dralatix.utility.ActivityUtility;
import com.dralatix.utility.DrawableUtility;
import com.dralatix.utility.QPWebViewBundleBuilderImpl;
import com.dralatix.utility.TextUtility;

public class LoginActivity extends QMActionBarFragmentActivity {

	public static final String SHARED_PREFS_INITIAL_APPLICATION_LAUNCH_INDICATOR_KEY = "initialAppStart";

	/**
	 * Assigned only when onCreateDialog builds the progress dialog; the success path dismisses it
	 * directly, which relies on OnLoginListener showing that dialog before calling logOn.
	 */
	private ProgressDialog dialog = null;
	/**
	 * Request code for the opt-in screen started by postLogin and matched in onActivityResult.
	 */
	public static final int INTENT_LOGIN_OPT_IN= 62;

	/**
	 * Ids passed to showDialog and resolved in onCreateDialog.
	 */
	private static final int DIALOG_INVALID_LOGIN_FORM = 4;
	private static final int DIALOG_LOGIN_PROGRESS = 5;
	private static final int DIALOG_LOGIN_FAIL = 6;

	private Button mLoginButton;
	private Button mForgetPasswordButton;
	private EditText mUserNameEditText;
	private EditText mPasswordEditText;
	private TextView mCancelButton;

	private Intent originalIntent;

	private ImageView mLogoImageView;

	/**
	 * Created on the UI thread in onCreate, so posting postLogin to it runs the post-login
	 * navigation on that thread.
	 */
	private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		originalIntent = getIntent();

		handler = new Handler();

		// setupActivity must run before styleViews, because styleViews colours the edit texts that
		// setupActivity looks up.
		setupActivity();
		styleViews();


		// The caller's single boolean extra drives both the home icon and the up affordance, and
		// only when the extra is present.
		if (originalIntent != null && originalIntent.getExtras() != null && originalIntent.getExtras().containsKey("setDisplayShowHomeEnabled")) {
			getSupportActionBar().setDisplayShowHomeEnabled(originalIntent.getExtras().getBoolean("setDisplayShowHomeEnabled"));
			getSupportActionBar().setDisplayHomeAsUpEnabled(originalIntent.getExtras().getBoolean("setDisplayShowHomeEnabled"));
		}


		getSupportActionBar().setTitle(L.getString(L.LABEL_LOGIN, qpComponent.getTitle()));
	}

	/**
	 * The opt-in flag is stored per app id, so a user sees the opt-in screen once per event app.
	 */
	private Runnable postLogin = new Runnable() {
		@Override
		public void run() {
			if( !qpQuickEvent.getQPUserManager().getUserHasSeenOptIn(qpQuickEvent.getAppId())){
				Intent intent = qpQuickEvent.getQPUserManager().getOptInView();
				startActivityForResult(intent, INTENT_LOGIN_OPT_IN);
			} else {
				setResult(RESULT_OK, originalIntent);
				finish();
			}
		}
	};

	/**
	 * All UI work is wrapped in runOnUiThread, so the logon component may call done from any
	 * thread.
	 */
	private QMCallback<Boolean> updateUICallback(){
		return new QMCallback<Boolean>(){
			@Override
			public void done(Boolean success, final Exception e) {
				if(success) {
					stopAnalytics();
					reportAnalytics("success:primary",
							qpQuickEvent.getQPUserManager().getUserAttendeeId());
					// Push registration runs only when a registration id is stored; a null or
					// empty id skips it without affecting login.
					String notificationRegId = MyGCM.getRegistrationId(LoginActivity.this);
					if (!TextUtils.isEmpty(notificationRegId)) {
						MyGCM.registerWithQS(LoginActivity.this, notificationRegId, qpQuickEvent.getQPUserManager().getUserAttendeeId(), "", qpQuickEvent.getAppId());
					}
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// The dialog is dismissed before postLogin is queued, so it is gone
							// before the opt-in screen opens or the activity finishes.
							dialog.dismiss();
							handler.post(postLogin);
						}
					});
				} else {
					reportAnalytics("failure:primary");
					runOnUiThread(new Runnable(){

						@Override
						public void run() {
							// The progress dialog is closed by id here, whereas the success path
							// calls dismiss on the field; both close the same dialog.
							dismissDialog(DIALOG_LOGIN_PROGRESS);

							String message = L.getString(L.ALERT_LOGIN_INCORRECT_MESSAGE, getString(R.string.ALERT_LOGIN_INCORRECT_MESSAGE));

							// A non-empty exception message replaces the default, for example a
							// server text such as "Account locked" is shown instead of the
							// localized incorrect-login message.
							if(e != null && !TextUtility.isEmpty(e.getMessage())){
								message = e.getMessage();
							}

							new AlertDialog.Builder(LoginActivity.this)
							.setTitle(L.getString(L.ALERT_LOGIN_FAILED_TITLE, getString(R.string.ALERT_LOGIN_FAILED_TITLE)))
							.setMessage(message)
							.setPositiveButton(L.getString(L.BUTTON_OK, getString(R.string.BUTTON_OK)), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									return;
								}
							}).show();												
						}						

					});
				}							
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the opt-in request is handled and its result code is not checked, so backing out of
		// the opt-in screen still marks it seen and finishes with RESULT_OK.
		switch(requestCode){
			case INTENT_LOGIN_OPT_IN: {
				qpQuickEvent.getQPUserManager().setUserHasSeenOptIn(true, qpQuickEvent.getAppId());
				setResult(RESULT_OK, originalIntent);
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Progress updates from logOn are accepted and ignored.
	 */
	private QMCallback<Integer> updateProgressCallback(){
		return new QMCallback<Integer>() {
			@Override
			public void done(Integer percentDownloaded, Exception e) {
			}
		};
	}

	/**
	 * Clears the logged-in state with an empty id before finishing; finish only schedules the
	 * close, so the reset below still runs.
	 */
	private void cancelLogin() {
		qpQuickEvent.getQPUserManager().setUserLoggedIn(false, "");
		setResult(RESULT_CANCELED, originalIntent);
		finish();
		// The event is reset only in container mode and only for a global login; otherwise the
		// event state is left as is.
		if (QPMultiEventManagerImpl.getInstance().isSnapAppContainerEnabled()) {
			if (qpQuickEvent.isGlobalLogin()) {
				qpQuickEvent.reset();
			}
		} else {
			if (qpQuickEvent.isGlobalLogin()) {
				// Nothing to reset outside the container app
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Routing back through the cancel button gives back and cancel the same behaviour.
		mCancelButton.performClick();
	}

	@Override
	protected void setupActivity() {
		super.setupActivity();
		mLoginButton = (Button) findViewById(R.id.loginLoginButton);
		mLoginButton.setOnClickListener(new OnLoginListener());
		mLoginButton.setText(L.getString(L.BUTTON_LOGIN, "Login"));
		// Stays disabled until the text watcher sees text in both fields.
		mLoginButton.setEnabled(false);
		mForgetPasswordButton = (Button) findViewById(R.id.loginForgetPasswordButton);
		mForgetPasswordButton.setOnClickListener(new OnForgetPasswordListener());
		mForgetPasswordButton.setText("Click here to create a profile or retrieve login information.");
		mCancelButton = (TextView) findViewById(R.id.cancelLoginButton);
		mCancelButton.setOnClickListener(new OnCancelLoginListener());
		SpannableString cancelSpannable = new SpannableString(L.getString(L.BUTTON_CANCEL, getString(R.string.BUTTON_CANCEL)));
		// The underline spans the whole localized label, from 0 to its length.
		cancelSpannable.setSpan(new UnderlineSpan(), 0 , cancelSpannable.length(), 0);
		TextUtility.setText(mCancelButton, cancelSpannable);

		mUserNameEditText = (EditText) findViewById(R.id.loginUsername);
		mUserNameEditText.setHint(L.getString(L.LABEL_USERNAME, "Username"));
		// Each field gets its own watcher instance, but both evaluate the same rule over both
		// fields.
		mUserNameEditText.addTextChangedListener(getEditTextWatcher());

		mPasswordEditText = (EditText) findViewById(R.id.loginPassword);
		mPasswordEditText.setHint(L.getString(L.LABEL_PASSWORD, "Password"));
		mPasswordEditText.addTextChangedListener(getEditTextWatcher());

		mLogoImageView = (ImageView) findViewById(R.id.logoImage);
		Drawable mainLogo = DrawableUtility.getDrawable(this, "image_main_logo", getQPQuickEvent());
		// When no logo drawable is found, the image view keeps whatever the layout defines.
		if(mainLogo != null){
			mLogoImageView.setBackgroundColor(Color.TRANSPARENT);
			mLogoImageView.setImageDrawable(mainLogo);
		}
	}

	private TextWatcher getEditTextWatcher() {
		return new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// For example username "jo" with an empty password disables the button; typing one
				// password character enables it.
				if(!TextUtils.isEmpty(mUserNameEditText.getText().toString()) && !TextUtils.isEmpty(mPasswordEditText.getText().toString())){
					mLoginButton.setEnabled(true);
				}else{
					mLoginButton.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
	}


	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog result;

		switch(id) {
			case DIALOG_LOGIN_PROGRESS:
				// The field is set here so the success callback can dismiss this exact instance.
				dialog = new ProgressDialog(this);
				dialog.setMessage(L.getString(L.ALERT_LOGGING_IN_MESSAGE, getString(R.string.LABEL_ACTIVITY_INDICATOR_AUTHORIZE)));
				dialog.setIndeterminate(true);
				result = dialog;
				break;

			case DIALOG_INVALID_LOGIN_FORM:
				result = new AlertDialog.Builder(this)
				.setMessage(L.getString(L.ALERT_LOGIN_MISSING_FIELDS_MESSAGE, getString(R.string.ALERT_LOGIN_MISSING_FIELDS_MESSAGE)))
				.setPositiveButton(L.getString(L.BUTTON_OK, getString(R.string.BUTTON_OK)), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						return;
					}
				}).create();
				break;

			case DIALOG_LOGIN_FAIL:
				result = new AlertDialog.Builder(this)
				.setTitle(L.getString(L.ALERT_LOGIN_FAILED_TITLE, getString(R.string.ALERT_LOGIN_FAILED_TITLE)))
				.setMessage(L.getString(L.ALERT_LOGIN_INCORRECT_MESSAGE, getString(R.string.ALERT_LOGIN_INCORRECT_MESSAGE)))
				.setPositiveButton(L.getString(L.BUTTON_OK, getString(R.string.BUTTON_OK)), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						return;
					}
				}).create();

				break;

			// Any other id is left to the superclass.
			default: result = super.onCreateDialog(id);
		}

		return result;
	}

	@Override
	protected boolean getMenuItemIsVisible(int menuId) {
		switch (menuId) {
		case R.id.home:
			// The home item is visible only when the container app mode is enabled.
			return QPMultiEventManagerImpl.getInstance().isSnapAppContainerEnabled();
		default:
			return super.getMenuItemIsVisible(menuId);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Outside container mode the home action is handled by the superclass rather than
			// cancelling the login.
			if (QPMultiEventManagerImpl.getInstance().isSnapAppContainerEnabled()) {
				cancelLogin();
				return true;
			} else {
				return super.onOptionsItemSelected(item);
			}
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void bindContents() {
	}

	@Override
	protected void styleViews() {
		TextUtility.setTextColor(mUserNameEditText, styleSheet.getPrimaryColor());
		TextUtility.setTextColor(mPasswordEditText, styleSheet.getPrimaryColor());
	}

	private class OnLoginListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Rechecks both fields even though the button is normally disabled when either is
			// empty.
			if (mPasswordEditText.length() == 0 || mUserNameEditText.length() == 0) {
				showDialog(DIALOG_INVALID_LOGIN_FORM);
			}else{
				// When isOnlineForAction returns false, this method neither shows the progress
				// dialog nor calls logOn.
				if(ActivityUtility.isOnlineForAction(LoginActivity.this)){
					showDialog(DIALOG_LOGIN_PROGRESS);
					QPLogonComponent logOnComponent = qpQuickEvent.getQPUserManager().getLogOnComponent();
					logOnComponent.logOn(updateUICallback(),
						    mUserNameEditText.getText().toString(),
						    mPasswordEditText.getText().toString(),
						    true,
						    updateProgressCallback());
				}
			}
		}
	}

	private class OnForgetPasswordListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The URL comes from the container event's literals, while the web view component
			// comes from the current event; an empty URL makes the click do nothing.
			QPQuickEvent containerEvent = QPMultiEventManagerImpl.getInstance().getContainerQuickEvent();
			String forgotPasswordUrl = containerEvent.getLiteralDAO().getLiteralStringByKey("forgotPasswordUrl");
			if (!TextUtility.isEmpty(forgotPasswordUrl)) {
				Bundle bundle = new QPWebViewBundleBuilderImpl().launchInDefaultBrowser(false)
						.loadFromWeb(true).enableZooming(true).enableJavaScript(true)
						.url(forgotPasswordUrl).build();
				QPWebViewComponent qpWebComp = (QPWebViewComponent) qpQuickEvent.getQPComponentsByName().get(QPWebViewComponent.getComponentName());
				Intent webIntent = qpWebComp.getMainViewIntent(LoginActivity.this);
				webIntent.putExtras(bundle);
				startActivity(webIntent);
			}
		}
	}

	private class OnCancelLoginListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			cancelLogin();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key is consumed so it triggers nothing on this screen.
		if(keyCode == KeyEvent.KEYCODE_SEARCH){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
