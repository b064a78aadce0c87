/*
 * Builds an opt-in screen for the logged-in attendee, lets the user edit privacy-related profile
 * fields, and sends the choices to the settings component. Each bind loads the attendee from the
 * attendee DAO. It then creates an opt-in view holder, plus one holder for each configured list
 * item whose mapped holder is a privacy view, and records the shown holders in mProfileEditViewMap
 * by option name. On save, each recorded holder is validated and writes its value into a map,
 * which goes to the settings component. The callback then saves the attendee locally, dismisses
 * the progress dialog and finishes the activity, or on failure offers a retry/cancel alert.
 */
package com.dralatix.conference.logon.view;

import android.content.Intent;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import com.dralatix.conference.attendees.QPAttendeesComponent;
import com.dralatix.conference.attendees.dao.AttendeeDAO;
import com.dralatix.conference.attendees.model.MY_PROFILE_OPTION_KEY_VIEW_HOLDER_MAP;
import com.dralatix.conference.attendees.model.QPAttendee;
import com.dralatix.conference.core.user.QPUserManagerCore;
import com.dralatix.conference.core.user.QPUserManagerInterface;
import com.dralatix.conference.settings.QPSettingsComponent;
import com.dralatix.conference.settings.profileViewHolders.MyProfileItemViewHolder;
import com.dralatix.core.tools.log.QL;
import com.dralatix.qmactivity.QMAlertDialogFragment;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.qmactivity.QMProgressDialogFragment;
import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.event.QPListItem;
import com.dralatix.quickstart.localization.L;
import com.dralatix.sapinsider.R;
import com.dralatix.utility.ActivityUtility;
import com.dralatix.utility.TextUtility;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Acts as the alert listener so that Retry on the save-error alert re-runs the save and Cancel
 * just removes the alert.
 */
public class OptInFragment extends QMFragment implements QMAlertDialogFragment.AlertDialogFragmentListener {
    private static final String TAG = OptInFragment.class.getName();

    /**
     * Request code given to the error alert and its target-fragment link; both button callbacks
     * receive it as id but do not branch on it.
     */
    public static final int DIALOG_ALERT_SAVE_ERROR = 67;

    /**
     * Looked up in setupFragment; mAttendee is replaced on each logged-in bind and invalidated
     * before replacement and in onDestroy.
     */
    private QPAttendeesComponent mAttendeeComponent;
    private AttendeeDAO mAttendeeDAO;
    private QPAttendee mAttendee;

    private  ScrollView mProfileContentView;
    private  Button mButtonOk;

    /**
     * Holders that are validated and saved on Save, keyed by option name ("OptIn" for the opt-in
     * holder); a second put under the same name replaces the earlier holder, so each key is saved
     * once.
     */
    private Map<String, MyProfileItemViewHolder> mProfileEditViewMap = new HashMap<String, MyProfileItemViewHolder>();
    /**
     * Collects the view of each shown holder; it is not cleared when bindContents runs again, so
     * entries accumulate across rebinds.
     */
    private ArrayList<View> mProfileDetailPrivacyViews = new ArrayList<View>();

    public static final OptInFragment newInstance(Bundle args) {
        OptInFragment f = new OptInFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);
        // setupFragment must run first because styleViews and bindContents use the scroll view,
        // button, component and DAO it looks up.
        setupFragment(mView);
        styleViews();
        bindContents();
        return mView;
    }

    @Override
    protected boolean providesOptionsMenu() {
        return true;
    }

    @Override
    protected void setupFragment(View view) {
        super.setupFragment(view);
        // Fetches the component registered under the attendee component name; the DAO lookup on
        // the next line needs it to be present in the event's components.
        mAttendeeComponent = (QPAttendeesComponent) (getQPQuickEvent().getQPComponentsByName()).get(
                QPAttendeesComponent.getComponentName());
        mAttendeeDAO = mAttendeeComponent.getQPAttendeeDAO();

        mProfileContentView = (ScrollView) view.findViewById(R.id.myProfileContentScrollView);
        mButtonOk = (Button) view.findViewById(R.id.myProfileOkButton);
    }

    @Override
    protected void styleViews() {
        mProfileContentView.setFadingEdgeLength(0);
        mView.setBackgroundColor(styleSheet.getBackgroundColor());
    }

    @Override
    protected void bindContents() {
        super.bindContents();
        QPUserManagerInterface userManager = getQPQuickEvent().getQPUserManager();
        mButtonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleSaveAction();
            }
        });

        // When no user is logged in, only the listener is set and the previously recorded holders
        // stay in place.
        if (userManager.getUserLoggedIn()) {
            /*
             * clear any existing data/views add, invalidate dto etc
             */
            mProfileEditViewMap.clear();
            if(mAttendee != null){
                mAttendee.invalidate();
            }

            // Loads the attendee record for the logged-in user's id; every holder built afterwards
            // reads and writes this object.
            mAttendee = mAttendeeDAO.init(userManager.getUserAttendeeId());
            bindMyProfileEditFields();
        }
    }

    private void bindMyProfileEditFields() {
        // The opt-in holder is added first under key "OptIn" and enabled, regardless of the list
        // item configuration.
        MyProfileItemViewHolder viewHolder = getOptInViewHolder();
        View view = viewHolder.createView(mView, getLayoutInflater(getArguments()));
        TextUtility.setViewVisibility(view, View.VISIBLE);
        // update the containers, which store the edit field view info so later can be used for accessing/saving the edited data
        mProfileEditViewMap.put("OptIn", viewHolder);
        mProfileDetailPrivacyViews.add(view);
        viewHolder.bindContents();
        viewHolder.setEnabled(true);

        // Each general list item of the attendee component may add a privacy field; isVisible and
        // isEditable default to true when the item lacks the field.
        for (QPListItem item : mAttendeeComponent.getComponentGeneralListItems()) {
            boolean isVisible = true;
            if (item.containsField("isVisible")) {
                isVisible = TextUtility.parseString(item.getField("isVisible"), true);
            }

            boolean isEditable = true;
            if (item.containsField("isEditable")) {
                isEditable = TextUtility.parseString(item.getField("isEditable"), true);
            }

            MyProfileItemViewHolder itemViewHolder = getMyProfileViewHolderByOptionKey(item.getName(), item.getTitle(), isVisible);
            // Items with no enum mapping, a failed reflective construction or a non-privacy holder
            // get no view at all.
            if (itemViewHolder != null && itemViewHolder.isPrivacyView()) {
                View itemView = itemViewHolder.createView(mView, getLayoutInflater(getArguments()));
                if (isVisible) {
                    // update the containers, which store the edit field view info so later can be used for accessing/saving the edited data
                    if (isEditable || (!isEditable && itemViewHolder.containsData())) {
                        TextUtility.setViewVisibility(itemView, View.VISIBLE);
                        mProfileEditViewMap.put(item.getName(), itemViewHolder);
                        mProfileDetailPrivacyViews.add(itemView);
                    }
                    itemViewHolder.bindContents();
                    itemViewHolder.setEnabled(isEditable);
                } else {
                    // Hidden items still have a view created, but it is set GONE, and the holder
                    // is neither bound nor saved.
                    TextUtility.setViewVisibility(itemView, View.GONE);
                }
            }
        }
    }

    /**
     * Instantiates the holder class mapped to optionKey by reflection; the class needs a public
     * constructor taking (Fragment, QPAttendee, title, key, QPStyleSheet), otherwise the error is
     * logged and null is returned.
     */
    private MyProfileItemViewHolder getMyProfileViewHolderByOptionKey(String optionKey, String title, boolean isVisibleInList) {
        MyProfileItemViewHolder viewHolder = null;
        MY_PROFILE_OPTION_KEY_VIEW_HOLDER_MAP optionKeyMapValue = getOptionKeyMapValue(optionKey);
        if (optionKeyMapValue == null) {
            QL.tag(TAG).w("No mapping found for my profile key " + optionKey);
        } else {
            Class<?> viewHolderClass = optionKeyMapValue.getMyProfileViewHolderClass();
            try {
                Constructor<?> viewHolderConstructor = viewHolderClass.getConstructor(Fragment.class, QPAttendee.class, String.class, String.class,
                                                                                      QPStyleSheet.class);
                viewHolder = (MyProfileItemViewHolder) viewHolderConstructor.newInstance(this, mAttendee, title, optionKey, styleSheet);
            } catch (Exception ex) {
                QL.tag(TAG).e(viewHolderClass.getSimpleName() + " does not have the default constructor", ex);
            }
        }
        return viewHolder;
    }

    /**
     * Same reflective construction for the fixed "OptIn" key and title; returns null when "OptIn"
     * is not an enum constant or construction fails.
     */
    private MyProfileItemViewHolder getOptInViewHolder() {
        MyProfileItemViewHolder viewHolder = null;
        MY_PROFILE_OPTION_KEY_VIEW_HOLDER_MAP optionKeyMapValue = getOptionKeyMapValue("OptIn");
        if (optionKeyMapValue == null) {
            viewHolder = null;
        } else {
            Class<?> viewHolderClass = optionKeyMapValue.getMyProfileViewHolderClass();
            try {
                Constructor<?> viewHolderConstructor = viewHolderClass.getConstructor(Fragment.class, QPAttendee.class, String.class, String.class,
                                                                                      QPStyleSheet.class);
                viewHolder = (MyProfileItemViewHolder) viewHolderConstructor.newInstance(this, mAttendee, "Opt-In : Sharing of personal information",
                                                                                         "OptIn", styleSheet);
            } catch (Exception ex) {
                QL.tag(TAG).e(viewHolderClass.getSimpleName() + " does not have the default constructor", ex);
            }
        }
        return viewHolder;
    }

    /**
     * Maps a key to the enum constant with exactly that name; valueOf throws for an unknown or
     * null name, and that exception is swallowed so the result is null.
     */
    private MY_PROFILE_OPTION_KEY_VIEW_HOLDER_MAP getOptionKeyMapValue(String optionKey) {
        MY_PROFILE_OPTION_KEY_VIEW_HOLDER_MAP optionKeyMapValue = null;
        try {
            optionKeyMapValue = MY_PROFILE_OPTION_KEY_VIEW_HOLDER_MAP.valueOf(optionKey);
        } catch (Exception ex) {
        }
        return optionKeyMapValue;
    }

    /**
     * Starts the log-on activity when nobody is logged in, copying its component_id extra into a
     * new bundle that is put back onto the same intent.
     */
    private void handleLoginAction() {
        if (!QPUserManagerCore.sharedUserManager().getUserLoggedIn()) {
            Bundle extras = new Bundle();
            Intent loginIntent = qpQuickEvent.getQPUserManager().getLogOnView();
            extras.putString("component_id", loginIntent.getStringExtra("component_id"));
            loginIntent.putExtras(extras);
            startActivity(loginIntent);
        }
    }

    /**
     * Converts an EXIF orientation code to a rotation in degrees; any code other than the three
     * rotate values, including normal or flipped ones, gives 0.
     */
    private int exifOrientationToDegrees(int exifOrientation) {
        int degrees = 0;
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            degrees = 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            degrees = 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            degrees = 270;
        }
        return degrees;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebinding on each start reloads the attendee, so returning from another screen shows
        // fresh data; on first show it repeats the bind done in onCreateView.
        bindContents();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.optin_fragment;
    }

    private void handleSaveAction() {
        // Nothing happens here when isOnlineForAction returns false.
        if (ActivityUtility.isOnlineForAction(mContext)) {
            Map<String, String> optInInfo = new HashMap<String, String>();

            if (mAttendeeComponent != null) {
                // Validation stops at the first holder with a non-empty message, shows that
                // message, focuses its view and aborts the save; HashMap iteration order decides
                // which invalid field is reported first.
                Iterator<Map.Entry<String, MyProfileItemViewHolder>> iterator = mProfileEditViewMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, MyProfileItemViewHolder> entry = iterator.next();
                    MyProfileItemViewHolder viewHolder = entry.getValue();
                    if (viewHolder != null) {
                        String message = viewHolder.isValueValid();
                        if (!TextUtils.isEmpty(message)) {
                            ActivityUtility.showShortToastMessage(mContext, message);
                            viewHolder.getView().requestFocus();
                            return;
                        } else if (!viewHolder.isValueSelfManaged()) {
                            viewHolder.saveValueToAttendeeAndMyProfileDataMap(optInInfo);
                        }
                    }
                }

                // The progress dialog is shown under its tag so dismissProgressDialog can find it
                // when the callback arrives.
                QMProgressDialogFragment progressDialog = QMProgressDialogFragment.newInstance(L.getString(L.ALERT_SAVING, getString(R.string.ALERT_SAVING)));
                progressDialog.setCancelable(true);
                progressDialog.show(getChildFragmentManager(), QMProgressDialogFragment.TAG);

                saveSettings(optInInfo);
            } else {
                ActivityUtility.showShortToastMessage(mContext, L.getString(L.ALERT_ERROR_SUBMITTING_CONTENT, getString(R.string.ALERT_ERROR_SUBMITTING_CONTENT)));
            }
        }

    }

    /**
     * Hands the collected key/value map to the settings component together with updateUICallback;
     * if the component is absent, an error is logged and the progress dialog shown by
     * handleSaveAction stays up.
     */
    private void saveSettings(Map<String, String> optInInfo) {
        QPSettingsComponent settingsComponent = (QPSettingsComponent) qpQuickEvent.getQPComponentsByName().get(QPSettingsComponent.getComponentName());
        if (settingsComponent != null) {
            settingsComponent.saveMyProfileOptIn(updateUICallback(), optInInfo, null);
        } else {
            QL.with(this).e("There is no settings component in the xml definition. Component Missing");
        }
    }

    private QMCallback<Boolean> updateUICallback() {
        // done may arrive off the main thread, so all view work is posted with runOnUiThread.
        return new QMCallback<Boolean>() {
            @Override
            public void done(final Boolean success, final Exception e) {
                if (!success) {
                    // The exception message serves as both the localization key and its fallback;
                    // an empty message dismisses the progress dialog without showing any alert.
                    final String errorMsg = L.getString(e.getMessage(), e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A fragment detached meanwhile has no dialogs to update.
                            if (!isAdded()) {
                                return;
                            }
                            dismissProgressDialog();
                            if (!TextUtils.isEmpty(errorMsg)) {
                                QMAlertDialogFragment aDialog = QMAlertDialogFragment.newInstance(DIALOG_ALERT_SAVE_ERROR, null, null, errorMsg,
                                                                                                  L.getString(L.BUTTON_RETRY,
                                                                                                              getString(R.string.BUTTON_RETRY)),
                                                                                                  L.getString(L.BUTTON_CANCEL,
                                                                                                              getString(R.string.BUTTON_CANCEL)));
                                aDialog.setTargetFragment(OptInFragment.this, DIALOG_ALERT_SAVE_ERROR);
                                aDialog.show(OptInFragment.this.getChildFragmentManager(), QMAlertDialogFragment.TAG);
                            }
                        }
                    });
                } else {
                    // On success the attendee is saved locally before the UI update; a local save
                    // error is only printed and does not stop the success path.
                    try {
                        mAttendee.save();
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A fragment detached meanwhile has no dialog to dismiss and no
                            // activity to finish.
                            if (!isAdded()) {
                                return;
                            }
                            dismissProgressDialog();
                            refresh();
                            if (isAdded()) {
                                ActivityUtility.showShortToastMessage(mContext, L
                                        .getString(L.LABEL_SAVE_SETTING_SUCCESS, getString(R.string.LABEL_SAVE_SETTING_SUCCESS)));
                            }
                            // Finishing the host activity closes the opt-in screen once the save
                            // has succeeded.
                            getActivity().finish();
                        }
                    });
                }
            }

        };
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Delegates to updateOptionsMenuTitle without inflating any menu resource.
        updateOptionsMenuTitle(menu);
    }

    private void dismissProgressDialog() {
        // Finds the progress dialog by its tag; if it is no longer present, nothing is removed.
        Fragment f = getChildFragmentManager().findFragmentByTag(QMProgressDialogFragment.TAG);
        if (f != null) {
            getChildFragmentManager().beginTransaction().remove(f).commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mAttendee != null){
            mAttendee.invalidate();
        }
    }

    @Override
    public boolean shouldReportAnalytics() {
        return true;
    }

    @Override
    public void onPositiveButtonClicked(int id, Bundle data) {
        // Retry re-runs the full validation and save, which shows a new progress dialog, and then
        // removes the error alert.
        handleSaveAction();
        Fragment f = getChildFragmentManager().findFragmentByTag(QMAlertDialogFragment.TAG);
        if (f != null) {
            getChildFragmentManager().beginTransaction().remove(f).commit();
        }
    }

    @Override
    public void onNegativeButtonClicked(int id, Bundle data) {
        // Cancel only removes the alert, so the user stays on the screen with their edits.
        Fragment f = getChildFragmentManager().findFragmentByTag(QMAlertDialogFragment.TAG);
        if (f != null) {
            getChildFragmentManager().beginTransaction().remove(f).commit();
        }
    }
}
