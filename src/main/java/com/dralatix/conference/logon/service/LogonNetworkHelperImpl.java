/*
 * Sends login and forgot-password requests as RPC calls through an injected network manager and
 * turns the string replies into Boolean callbacks. Both calls build a QPJsonRequestBody with a
 * method name, an id and a positional parameter list, add a fresh NetworkContext, and share one
 * completion handler and one progress relay. When a successful reply contains an attendee,
 * parseLogOnResponses stores that attendee, replaces the saved MySchedules rows, stores the token
 * and marks the user as logged in through the user manager. The constructor needs the Attendees
 * component to be registered, and networkManager must be injected before either request is made.
 */
package com.dralatix.conference.logon.service;

import android.content.Context;

import com.dralatix.analytics.QuickAnalytics;
import com.dralatix.conference.attendees.QPAttendeesComponent;
import com.dralatix.conference.attendees.dao.AttendeeDAO;
import com.dralatix.conference.attendees.model.QPAttendee;
import com.dralatix.conference.core.user.QPUserManagerInterface;
import com.dralatix.conference.myschedule.QPMyScheduleComponent;
import com.dralatix.conference.myschedule.dao.MyScheduleDAO;
import com.dralatix.conference.myschedule.model.QPMySchedule;
import com.dralatix.core.networking.NetworkCompletionCallback;
import com.dralatix.core.networking.NetworkContext;
import com.dralatix.core.networking.NetworkManagerException;
import com.dralatix.core.networking.NetworkManagerInterface;
import com.dralatix.core.networking.NetworkProgressCallback;
import com.dralatix.core.networking.retrofit.QPJsonRequestBody;
import com.dralatix.core.tools.log.QL;
import com.dralatix.quickstart.activerecord.ActiveRecord;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import java.util.ArrayList;
import java.util.Iterator;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogonNetworkHelperImpl implements LogonNetworkHelper {

    private static final String FORGET_PWD_RPC_METHOD_ID = "11";
    private static final String LOGIN_RPC_METHOD_ID  = "10";
    private static final String LOGIN_RPC_METHOD_NAME = "login";
    private static final String FORGET_PWD_RPC_METHOD_NAME = "forgetPassword";
    private QPQuickEvent mQPQuickEvent;
    private Context mContext;
    private QPUserManagerInterface mUserManager;
    private QPAttendeesComponent mQPAttendeesComponent;
    private AttendeeDAO mAttendeeDAO;
    /**
     * Set by parseLogOnResponses or setQPAttendee; when non-null after parsing, it is saved and
     * passed to the user manager.
     */
    private QPAttendee qpAttendee = null;
    /**
     * Filled by field injection from the app object graph; it stays null if the object is used
     * without injection.
     */
    @Inject NetworkManagerInterface networkManager;

    public LogonNetworkHelperImpl(QPQuickEvent qpQuickEvent, Context ctx){
        mContext = ctx;
        mQPQuickEvent = qpQuickEvent;
        mUserManager = qpQuickEvent.getQPUserManager();
        // If the component map has no Attendees entry, this cast yields null and the next line
        // throws a NullPointerException.
        mQPAttendeesComponent = (QPAttendeesComponent)qpQuickEvent.getQPComponentsByName().get(QPAttendeesComponent.getComponentName());
        mAttendeeDAO = mQPAttendeesComponent.getQPAttendeeDAO();
    }

    @Override
    public void logOn(QMCallback<Boolean> completionCallback, String userName, String password, Boolean logInWithSync, QMCallback<Integer> progressCallback){
        NetworkCompletionCallback callback = getLogOnCallback(completionCallback);
        NetworkProgressCallback logOnProgressNotifier = getLogOnProgressNotifier(progressCallback);
        String rpcUrl = mQPQuickEvent.getRPCUrl(LOGIN_RPC_METHOD_NAME);

        QPJsonRequestBody bodyModel = new QPJsonRequestBody();
        bodyModel.method = LOGIN_RPC_METHOD_NAME;
        bodyModel.id = LOGIN_RPC_METHOD_ID;
        bodyModel.params = new ArrayList<>();

        // The parameter list is positional, so the order of these adds decides which slot each
        // value fills: user name, password, an empty string, the sync flag, the analytics session
        // id, then the UDID.
        bodyModel.params.add(userName);
        bodyModel.params.add(password);
        bodyModel.params.add("");
        bodyModel.params.add(logInWithSync);
        bodyModel.params.add(QuickAnalytics.getSessionId());
        bodyModel.params.add(QuickAnalytics.getUDID());

        networkManager.callRPCMethodName(rpcUrl, getCurrentContext(), bodyModel, null, callback, logOnProgressNotifier);
    }

    @Override
    public void forgetPassword(QMCallback<Boolean> completionCallback, String email, QMCallback<Integer> progressCallback){
        // This uses the login completion handler, so a password reply is judged by the same rules:
        // false on a network error, otherwise true unless parsing the reply throws.
        NetworkCompletionCallback callback = getLogOnCallback(completionCallback);
        NetworkProgressCallback logOnProgressNotifier = getLogOnProgressNotifier(progressCallback);
        String rpcUrl = mQPQuickEvent.getRPCUrl(FORGET_PWD_RPC_METHOD_NAME);

        QPJsonRequestBody bodyModel = new QPJsonRequestBody();
        bodyModel.method = FORGET_PWD_RPC_METHOD_NAME;
        bodyModel.id = FORGET_PWD_RPC_METHOD_ID;
        bodyModel.params = new ArrayList<>();
        bodyModel.params.add(email);

        networkManager.callRPCMethodName(rpcUrl, getCurrentContext(), bodyModel, null, callback, logOnProgressNotifier);

    }

    public NetworkCompletionCallback getLogOnCallback(final QMCallback<Boolean> callback) {
        return new NetworkCompletionCallback() {

            @Override
            public void done(String result, NetworkManagerException networkManagerException) {

                // On a network error the original exception is not forwarded. Instead, a message
                // is read from getData.LogInAttendeeResult in the reply body. For example, a body
                // of {"getData":{"LogInAttendeeResult":"X"}} leads to done(false, exception with
                // message "X"). A body that is not JSON, or that lacks those keys, leads to
                // done(false, null).
                if(networkManagerException != null){

                    if (callback != null) {
                        NetworkManagerException nme = null;
                        try {
                            JSONObject jObject = new JSONObject(result);
                            if (jObject.has("getData")) {
                                JSONObject jsonObjectLoginResult = jObject.getJSONObject("getData");
                                if (jsonObjectLoginResult != null && jsonObjectLoginResult.has("LogInAttendeeResult")) {
                                    nme = new NetworkManagerException(jsonObjectLoginResult.getString("LogInAttendeeResult"));
                                }
                            }
                        } catch (final JSONException e) {
                            QL.with(this).e("Error parsing success response for log on ", e);
                        }
                        callback.done(false, nme);
                    }
                }
                else {

                    // A reply without an "attendee" key is still reported as success without being
                    // parsed. Any exception thrown while parsing or saving, not only a JSON error,
                    // turns the result into false.
                    boolean loginSuccess = true;
                    try {
                        JSONObject jObject = new JSONObject(result);
                        if (jObject.has("attendee")) {
                            parseLogOnResponses(jObject);
                        }
                    } catch (Exception e) {
                        QL.with(this).e("Error parsing success response for log on ", e);
                        loginSuccess = false;
                    }

                    if(callback != null){
                        callback.done(loginSuccess,null);
                    }

                }
            }
        };
    }

    public NetworkProgressCallback getLogOnProgressNotifier(final QMCallback<Integer> progressCallback) {
        return new NetworkProgressCallback() {

            @Override
            public void processing(int progress) {
                // Progress values pass through unchanged, and finishedProcessing always reports
                // 100 so the caller's progress ends at completion.
                QL.tag("Retrofit progress").d("this is percentage " + String.valueOf(progress));
                if (progressCallback != null) {
                    progressCallback.done(progress, null);
                }
            }

            @Override
            public void finishedProcessing() {
                QL.tag("Retrofit progress").d("progress 100");
                if (progressCallback != null) {
                    progressCallback.done(100, null);
                }
            }
        };
    }

    private NetworkContext getCurrentContext(){
        // A new context is built for each request, with caching turned off and only the app id
        // set.
        NetworkContext currentContext = new NetworkContext();
        currentContext.setAppId(mQPQuickEvent.getAppId());
        currentContext.callbackKey = "";
        currentContext.cacheRequired = false;
        return currentContext;
    }

    protected boolean parseLogOnResponses(JSONObject response) throws JSONException{

        // JSON key order is not fixed, so the attendee is only captured inside the loop; saving it
        // and logging the user in happen after the loop, whatever the key order.
        Iterator<String> keys = response.keys();
        while(keys.hasNext()){
            String key = keys.next();
            if(key.equals("attendee")){
                JSONObject attendeeJSON = response.getJSONObject(key);
                qpAttendee = mAttendeeDAO.init(attendeeJSON);
            }
            else if(key.equals("MySchedules")){

                JSONArray msJSONArray = response.getJSONArray(key);
                int size = msJSONArray.length();

                // All existing MySchedules rows are deleted before the new ones are inserted, so
                // the server list replaces local data rather than merging with it. An empty array
                // leaves the table empty.
                ActiveRecord.deleteAll(mQPQuickEvent.getAppId(), "MySchedules", "UserInfoDB");

                // Needs the MySchedule component in the event's component map; without it, the
                // next line throws a NullPointerException that getLogOnCallback reports as a
                // failed login.
                QPMyScheduleComponent myScheduleComponent = (QPMyScheduleComponent) mQPQuickEvent.getQPComponentsByName().get(QPMyScheduleComponent.getComponentName());
                MyScheduleDAO msDAO =  myScheduleComponent.getMyScheduleDAO();

                for(int i = 0 ; i < size ; i++){
                    JSONObject mySchedJSON = msJSONArray.getJSONObject(i);
                    QPMySchedule qpMySchedule = msDAO.init();
                    qpMySchedule.setWithJSONObject(mySchedJSON);
                    qpMySchedule.setUserAdded(0);
                    // A row that fails to save is logged and skipped, and the remaining rows are
                    // still saved.
                    try {
                        qpMySchedule.save();
                    } catch (Exception e) {
                        QL.with(this).e("Unable to save mySchedule",e);
                    }
                }
            }
            else if(key.equals("token")){
                Object value = response.get(key);
                // toString accepts a token that arrives as a number as well as one that arrives as
                // a string.
                String token = value.toString();
                mUserManager.setUserAuthenticationToken(token, "");
            }
        }
        if(qpAttendee != null){
            try{
                // A failed save is only logged as a warning; the attendee is still passed to
                // logInUser.
                qpAttendee.save();
            }catch(Exception e){
                QL.with(this).w("Could not save the logged in Attendee");
            }
            mUserManager.logInUser(qpAttendee);
        }

        // The user is marked as logged in even when the reply contained no attendee. The method
        // returns true whenever it does not throw.
        mUserManager.setUserLoggedIn(true, "");
        return true;
    }

    protected void setQPQuickEvent(QPQuickEvent qpQuickEvent){
        this.mQPQuickEvent = qpQuickEvent;
    }

    /**
     * Lets a different user manager replace the one taken from the event in the constructor.
     */
    public void setUserManager(QPUserManagerInterface userManager){
        this.mUserManager = userManager;
    }

    protected void setQPAttendee(QPAttendee qpObj){
        this.qpAttendee = qpObj;
    }
}
