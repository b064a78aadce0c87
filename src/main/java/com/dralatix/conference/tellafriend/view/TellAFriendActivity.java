/*
 * Resolves a share address, subject and body, passes them to an email composer intent, starts that
 * intent and finishes immediately, so this activity never shows a screen of its own. Each value
 * comes first from the event's localized UI strings and falls back to the component's configured
 * fields.
 */
package com.dralatix.conference.tellafriend.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dralatix.qmactivity.QMActionBarFragmentActivity;
import com.dralatix.quickstart.localization.L;
import com.dralatix.sapinsider.R;
import com.dralatix.utility.ActivityUtility;

public class TellAFriendActivity extends QMActionBarFragmentActivity {

    private static final String ADDRESS_UI_STRING_KEY = "componentTellAFriendShareAddress";
    private static final String SUBJECT_UI_STRING_KEY = "componentTellAFriendShareSubject";
    private static final String BODY_UI_STRING_KEY = "componentTellAFriendShareBody";
    private static final String ADDRESS_COMPONENT_EXTRA_KEY = "shareAddress";
    private static final String SUBJECT_COMPONENT_EXTRA_KEY = "shareSubject";
    private static final String BODY_COMPONENT_EXTRA_KEY = "shareBody";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The three lookups are independent, and each one yields a non-null string that is empty
        // when neither source has a value.
        final String shareSubject = populateTellAFriendValue(SUBJECT_UI_STRING_KEY, SUBJECT_COMPONENT_EXTRA_KEY);
        final String shareBody = populateTellAFriendValue(BODY_UI_STRING_KEY, BODY_COMPONENT_EXTRA_KEY);
        final String shareEmail = populateTellAFriendValue(ADDRESS_UI_STRING_KEY, ADDRESS_COMPONENT_EXTRA_KEY);

        final String title = localer.getString(L.ALERT_EMAIL_TITLE, getString(R.string.ALERT_EMAIL_TITLE));

        Intent emailIntent = ActivityUtility.getEmailComposerIntent(this,
                shareEmail,
                shareSubject,
                shareBody,
                title);
        startActivity(emailIntent);
        // Analytics is reported after the composer starts and before finish(), under the key
        // returned by getAnalyticsViewKey.
        super.reportEventAnalytics();
        finish();
    }

    /**
     * Returns the localized string for uiStringKey if it is non-empty, else the component field
     * for componentExtraKey, else "". For example, with no localized subject and a shareSubject
     * field of "Join us", the result is "Join us".
     */
    private String populateTellAFriendValue(String uiStringKey, String componentExtraKey) {
        String tellAFriendValue = getQPQuickEvent().getLocaler().getString(uiStringKey,"");
        if(TextUtils.isEmpty(tellAFriendValue)){
            tellAFriendValue = qpComponent.getFieldWithKey(componentExtraKey);
        }
        if(TextUtils.isEmpty(tellAFriendValue)){
            tellAFriendValue = "";
        }
        return tellAFriendValue;
    }

    @Override
    protected String getAnalyticsViewKey() {
        return "compose:primary";
    }

    @Override
    protected void bindContents() {

    }

    @Override
    protected void styleViews() {

    }
}
