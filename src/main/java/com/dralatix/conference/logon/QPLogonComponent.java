/*
 * Logs a user on to the event app as a pluggable component that depends on the Attendees
 * component. During onPostSetup it builds a LogonNetworkHelperImpl and injects it through the app
 * object graph, so logOn and retrievePassword work only after that step has run. Its intents and
 * fragment open the login, opt-in or warning screens and carry the component id and the app id
 * under the same two keys. logOn wraps the caller's callback so that every login outcome is first
 * posted on the event bus as a QPLogOnEvent and then handed back to the UI.
 */
package com.dralatix.conference.logon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dralatix.conference.attendees.QPAttendeesComponent;
import com.dralatix.conference.logon.event.QPLogOnEvent;
import com.dralatix.conference.logon.service.LogonNetworkHelper;
import com.dralatix.conference.logon.service.LogonNetworkHelperImpl;
import com.dralatix.conference.logon.view.LoginActivity;
import com.dralatix.conference.logon.view.LoginForComponentWarningFragment;
import com.dralatix.conference.logon.view.OptInFragmentActivity;
import com.dralatix.core.database.QPObject;
import com.dralatix.core.tools.bus.QPEventBus;
import com.dralatix.core.tools.log.QL;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

import java.util.HashSet;
import java.util.Set;

public class QPLogonComponent extends QPComponent {

    /**
     * Null until onPostSetup assigns it; logOn and retrievePassword dereference it without a
     * check.
     */
    private LogonNetworkHelper mNetworkHelper;

    public QPLogonComponent(Context applicationContext, QPQuickEvent qpQuickEvent, ObjectGraph appObjectGraph) {
        super(applicationContext, qpQuickEvent, appObjectGraph);
    }

    public static String getComponentName(){
        return "Logon";
    }

    @Override
    public void setup(Context context) {}

    @Override
    protected Set<String> getDependentComponentNames() {
        // The Attendees dependency is needed because the helper's constructor looks up that
        // component in the event's component map and reads its attendee DAO.
        Set<String> dependentComponents = new HashSet<String>();
        dependentComponents.add(QPAttendeesComponent.getComponentName());
        return dependentComponents;
    }

    @Override
    public void onPostSetup(Context context) {
        super.onPostSetup(context);
        // Built in onPostSetup rather than setup so that the dependent components are already
        // registered when the helper constructor looks them up.
        mNetworkHelper = new LogonNetworkHelperImpl(getQPQuickEvent(), context);
        // Injection fills the helper's networkManager field, which every network call uses, so the
        // helper must not be used before this line.
        getAppObjectGraph().inject(mNetworkHelper);
    }

    @Override
    public void tearDown() {

    }


    @Override
    public void refresh() {

    }
    @Override
    public void refresh(QMCallback callback) {
    }


    @Override
    public Intent getDetailIntent(Context context, QPObject qpObject) {
        // There is no detail view for this component, so callers receive null and must handle it.
        QL.with(this).w("No Detail for Log On");
        return null;
    }

    @Override
    public QMFragment getDetailFragment(Context context, QPObject qpObject) {
        QL.with(this).w("No Detail for Log On");
        return null;
    }

    @Override
    public Intent getMainViewIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // The same two extras are written by getOptInIntent and getMainFragment, so all three
        // screens read the component id and app id from identical keys.
        intent.putExtra("component_id",
                getComponentId());
        intent.putExtra("snapEventAppId", getQPQuickEvent().getAppId());
        return intent;
    }

    public Intent getOptInIntent(Context context){
        Intent intent = new Intent(context, OptInFragmentActivity.class);
        intent.putExtra("component_id",
                getComponentId());
        intent.putExtra("snapEventAppId", getQPQuickEvent().getAppId());
        return intent;
    }

    @Override
    public QMFragment getMainFragment(Bundle bundle) {
        // A null bundle is replaced with an empty one, while a bundle the caller passes in is
        // changed in place by the two putString calls.
        if(bundle == null){
            bundle = new Bundle();
        }
        bundle.putString("component_id", getComponentId());
        bundle.putString("snapEventAppId", getQPQuickEvent().getAppId());
        return LoginForComponentWarningFragment.newInstance(bundle);
    }

    @Override
    public Intent getSearchIntent(Context context) {
        QL.with(this).w("No Search for Log On");
        return null;
    }

    /**
     * Turns the helper's Boolean result into a bus event plus an optional UI update. Both branches
     * post a QPLogOnEvent that differs only in its logInSuccess flag. The event is posted before
     * uiUpdateCallback runs, so bus subscribers see the outcome first.
     */
    private QMCallback<Boolean> getLogInCallback(final QMCallback<Boolean> uiUpdateCallback) {
        return new QMCallback<Boolean>() {
            @Override
            public void done(Boolean logInSuccess, Exception exception) {
            if(logInSuccess){
                QPLogOnEvent event = new QPLogOnEvent();
                event.logInSuccess = true;
                QPEventBus.getInstance().post(event);
            } else {
                QPLogOnEvent event = new QPLogOnEvent();
                event.logInSuccess = false;
                QPEventBus.getInstance().post(event);
            }

            if (uiUpdateCallback != null) {
                uiUpdateCallback.done(logInSuccess, exception);
            }
            }
        };
    }

    public void logOn(QMCallback<Boolean> completionCallback, String userName, String password, Boolean logInWithSync, QMCallback<Integer> progressCallback){
        // Only the completion callback is wrapped; the progress callback goes to the helper
        // unchanged.
        mNetworkHelper.logOn(getLogInCallback(completionCallback), userName, password, logInWithSync, progressCallback);
    }

    public void retrievePassword(QMCallback<Boolean> completionCallback, String email, QMCallback<Integer> progressCallback){
        // Unlike logOn, this callback is passed through unwrapped, so a password request posts no
        // QPLogOnEvent.
        mNetworkHelper.forgetPassword(completionCallback, email, progressCallback);
    }
}
