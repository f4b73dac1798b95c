/*
 * Signs a user in with a stored user name and a PIN, and turns the server's user JSON into app
 * models. processPinLogin first gets a push registration id, either from shared preferences or by
 * registering and waiting for the FcmManager callback. It then hands that id to requestLogin,
 * which posts the credentials and device info and reports back through the LoginListner. On
 * success the parsed user is stored on the application object, which is the state shared with the
 * rest of the app.
 */
package com.pelvavia.helper;

import android.content.Context;

import com.pelvavia.api.ApiRequest;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.app.PelvaViaApplication;
import com.pelvavia.database.DatabaseManager;
import com.pelvavia.model.BrokerInfo;
import com.pelvavia.model.Client;
import com.pelvavia.model.LoggedInUser;
import com.pelvavia.model.LoginInfo;
import com.pelvavia.model.Response;
import com.pelvavia.notification.OnCompleteGcmIdWithIdListener;
import com.pelvavia.notification.fcm.FcmManager;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerFCM;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerUserId;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager {

    ApiRequest api;
    Context mContext;
    /**
     * Must be set before requestLogin or login runs, because some of their calls to it have no
     * null check.
     */
    LoginListner onLoginListner;
    /**
     * Holds the logged-in user and the api client; the constructor casts getApplicationContext()
     * to it, so the context must belong to a PelvaViaApplication.
     */
    PelvaViaApplication application;
    SharedPreferenceManagerFCM sharedPreferenceManagerFCM;

    /**
     * During a PIN login, onPrepareLogin(false) fires just before the request is sent, then
     * onLoginSuccess or onLoginError follows. The error code is 0 for transport or parse failures
     * and the server's responseCode otherwise.
     */
    public interface LoginListner {
        void onLoginSuccess(LoggedInUser user);
        void onPrepareLogin(boolean approve);
        void onLoginError(String errorMessage, int code);
    }

    public LoginManager(Context context) {
        mContext = context;
        application = (PelvaViaApplication) context.getApplicationContext();
        // The stored user is captured once here, and its user name is what requestLogin sends, so
        // it must be non-null by then.
        selectedUser = application.getLoggedInUserFromSP();
        api = application.getApi();
        sharedPreferenceManagerFCM = new SharedPreferenceManagerFCM();
    }

    public void setOnLoginListner(LoginListner onLoginListner) {
        this.onLoginListner = onLoginListner;
    }

    LoggedInUser selectedUser;
    /**
     * requestLogin reads this, so processPinLogin must run first to set it.
     */
    String userPinCode;

    public void processPinLogin(String pinCode) {
        userPinCode = pinCode;

        FcmManager fcmManager = new FcmManager(mContext);


        String sharedPrefRegistrationId = sharedPreferenceManagerFCM.getRegistrationId(mContext);
        // An empty stored id means no registration yet: registration starts, and requestLogin runs
        // later from the listener with the fetched id, so the login is asynchronous in this
        // branch.
        if (sharedPrefRegistrationId.isEmpty()) {
            fcmManager.initGcmRegister();
            fcmManager.setListenerReturnsId(new OnCompleteGcmIdWithIdListener() {
                @Override
                public void onCompleteFetchingGcmId(String id) {
                    requestLogin(id);
                }
            });
        } else {
            // Already registered, so the stored id is read again and used at once.
            requestLogin(sharedPreferenceManagerFCM.getRegistrationId(mContext));
        }

    }

    /**
     * Builds a body of the form {objLogin:{userName, pin}, objDevice:{deviceToken: regId,
     * deviceType: ANDROID}} and posts it to the PIN login endpoint; the reply arrives on the
     * Callback.
     */
    public void requestLogin(String regId) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("userName", selectedUser.getUserName());
            obj.put("pin", userPinCode);

            JSONObject params = new JSONObject();
            params.put("objLogin", obj);

            JSONObject objDeviceInfo = new JSONObject();
            objDeviceInfo.put("deviceToken", regId);
            objDeviceInfo.put("deviceType", "ANDROID");

            params.put("objDevice", objDeviceInfo);

            onLoginListner.onPrepareLogin(false);

            Utility.showLog("Main activity login", "sending PIN login request");

            api.post(Urls.PIN_LOGIN, null, params, new Callback<JSONObject>() {

                @Override
                public void onSuccess(JSONObject response) {
                    Utility.showLog("login response", response.toString());
                    LoginInfo loginInfo = GsonUtils.fromJson(response.toString(), LoginInfo.class);

                    // Response codes 1 and 8 both count as a successful login; any other code, for
                    // example 3, goes to onLoginError with the server's message.
                    if (loginInfo.responseCode != 1 && loginInfo.responseCode != 8) {
                        if (onLoginListner != null) {
                            onLoginListner.onLoginError(loginInfo.responseMessage, loginInfo.responseCode);
                        }
                    } else {
                        try {

                            // A missing userInfo object throws JSONException, which is reported
                            // below as Parse Exception with code 0.
                            JSONObject userInfoJson = response.getJSONObject("userInfo");
                            LoggedInUser user = getLoggedInUserFromResponseJson(userInfoJson);

                            // The user is stored on the application before the listener is told,
                            // so onLoginSuccess can already read it there.
                            application.setLoggedInUser(user, true);

                            // PIN security follows the user's IsPinEnabled flag, which the parser
                            // leaves unset when the key is absent.
                            application.setIsPinSecurityEnabled(user.isPinEnabled());

                            if (onLoginListner != null)
                                onLoginListner.onLoginSuccess(user);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (onLoginListner != null)
                                onLoginListner.onLoginError("Parse Exception", 0);
                        }catch (Exception e){
                            // Other exceptions are only logged, so the listener gets neither
                            // success nor error in that case.
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onError(String errorMessage) {
                    if (onLoginListner != null)
                        onLoginListner.onLoginError(errorMessage, 0);
                }
            });
        } catch (JSONException e) {
            // If building the JSON fails, nothing is posted and the listener is not told.
            e.printStackTrace();
        }
    }


    /**
     * Posts the PIN for the user currently stored on the application to the create-PIN endpoint,
     * and the caller's callback gets the raw reply. If no user is logged in, the exception is only
     * logged and the callback is never called.
     */
    public void savePinInServer(String strPin, Callback callback) {

        try {
            JSONObject pinSaveParams = new JSONObject();

            SharedPreferenceManagerUserId spm = new SharedPreferenceManagerUserId(mContext);
            pinSaveParams.put("UserID", application.getLoggedInUser().getId());
            pinSaveParams.put("pin", strPin);

            Utility.showLog("pinSaveParams", "UserID=" + application.getLoggedInUser().getId());

            api.post(Urls.CREATE_PIN, null, pinSaveParams, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a JSON array of user entries into Client models, skipping entries whose IsMaster is
     * true; an empty array gives an empty list, never null.
     */
    private List<Client> getClientListFromResponseJson(JSONArray userQuotasJson) {

        List<Client> clients = new ArrayList<>();

        JSONObject clientJson;

        for (int i = 0; i < userQuotasJson.length(); i++) {

            // The try is per entry, so an entry missing any required key is dropped and the loop
            // goes on with the next one.
            try {
                clientJson = userQuotasJson.getJSONObject(i);
                boolean isMaster = clientJson.getBoolean("IsMaster");
                if (isMaster)
                    continue;
                String id = clientJson.getString("UserID");
                String fullName = clientJson.getString("FirstName");
                Client client = new Client(id, fullName);

                client.setEmail(clientJson.getString("EmailAddress"));
                client.setPhone(clientJson.getString("PhoneNo"));
                client.setSecurityQuestion(clientJson.getString("SecurityQuestion"));
                // Only the text before the bracket is kept and parsed as a long. Just
                // JSONException is caught here, so a non-numeric value throws
                // NumberFormatException out of the method.
                client.setExpiryDate(Long.valueOf(Utility.getTextBeforeBracket(clientJson.getString("ExpiryDate"))));
                client.setUserType(clientJson.getString("InvestorType"));
                client.setIsSubscriptionVerified(clientJson.getBoolean("IsSubscriptionVerified"));
                clients.add(client);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return clients;
    }

    /**
     * Static, so other classes can parse a userInfo object. Six keys are required, and the flags,
     * UserSubscriptionType and UserName are set only when present. It never returns null: with
     * UserID or FullName missing it returns the empty default user, and if a later required key
     * fails it returns the user with only the fields set before that key.
     */
    public static LoggedInUser getLoggedInUserFromResponseJson(JSONObject jsonData) {
        LoggedInUser user = new LoggedInUser();
        try {

            String userId = jsonData.getString("UserID");
            String fullName = jsonData.getString("FullName");
            user = new LoggedInUser(userId, fullName);
            user.setEmail(jsonData.getString("EmailAddress"));
            user.setPhone(jsonData.getString("PhoneNumber"));
            // Keeps the text inside the brackets, unlike the client ExpiryDate, which keeps the
            // text before the bracket; the result must parse as a long.
            user.setExpiryDate(Long.valueOf(Utility.getTextWithinBracket(jsonData.getString("ExpirationDate"))));
            user.setUserType(jsonData.getString("UserType"));

            if (jsonData.has("IsSubscriptionVerified"))
                user.setIsSubscriptionVerified(jsonData.getBoolean("IsSubscriptionVerified"));

            if (jsonData.has("IsPinEnabled"))
                user.setIsPinEnabled(jsonData.getBoolean("IsPinEnabled"));

            if (jsonData.has("IsPasswordSet"))
                user.setIsPasswordSet(jsonData.getBoolean("IsPasswordSet"));

            if (jsonData.has("IsFirstLogin"))
                user.setIsFirstLogin(jsonData.getBoolean("IsFirstLogin"));

            if (jsonData.has("UserSubscriptionType"))
                user.setUserSubscriptionType(jsonData.getString("UserSubscriptionType"));

            if (jsonData.has("UserName"))
                user.setUserName(jsonData.getString("UserName"));

        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            // Also catches NumberFormatException from Long.valueOf, so a bad date still yields a
            // partly filled user.
            e.printStackTrace();
        }

        return user;
    }


    /**
     * Stores the user, then fetches quota counts. When responseCode is 1 it writes ApprovedQuota
     * and PendingQuota onto the application's logged-in user; other codes and transport errors go
     * to onLoginError.
     */
    private void login(final LoggedInUser loggedInUser) {

        application.setLoggedInUser(loggedInUser, true);

        api.getQuotasInfo(new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) throws Exception {
                Response loginInfo = GsonUtils.fromJson(response.toString(), Response.class);
                if (loginInfo.responseCode == 1) {

                    // Update logged in user
                    LoggedInUser user = application.getLoggedInUser();
                    // A missing UserQuota object or quota key throws JSONException out of
                    // onSuccess, which is declared to throw.
                    JSONObject userQuota = response.getJSONObject("UserQuota");
                    user.setApprovedClients(userQuota.getInt("ApprovedQuota"));
                    user.setPendingClients(userQuota.getInt("PendingQuota"));
                } else {
                    onLoginListner.onLoginError(loginInfo.responseMessage, loginInfo.responseCode);
                }
            }

            @Override
            public void onError(String errorMessage) {
                onLoginListner.onLoginError(errorMessage, 0);
            }
        });
    }

    /**
     * Writes to the database only when the list has entries; the list itself must not be null.
     */
    private void saveClientListTODB(final List<Client> clients) {

        if (clients.size() > 0) {
            DatabaseManager.getInstance(mContext).storeClients(clients);
        }
    }

    /**
     * Same as saveClientListTODB, but a null list is skipped too.
     */
    private void saveBrokerListToDB(final ArrayList<BrokerInfo> brokerList) {
        if (brokerList != null && brokerList.size() > 0) {
            DatabaseManager.getInstance(mContext).storeBroker(brokerList);
        }
    }
}
