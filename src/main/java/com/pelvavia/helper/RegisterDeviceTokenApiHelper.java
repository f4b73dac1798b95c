/*
 * Registers the device token with the server. The token goes into an "objDevice" object tagged
 * with deviceType "android", which is logged and then posted to the device-token endpoint through
 * the shared ApiRequest instance. The caller's callback receives the server reply unchanged.
 */
package com.pelvavia.helper;

import android.content.Context;

import com.pelvavia.api.ApiRequest;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.app.PelvaViaApplication;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerFCM;
import com.pelvavia.utility.Utility;

import org.json.JSONObject;

public class RegisterDeviceTokenApiHelper {
    Context context;
    public RegisterDeviceTokenApiHelper(Context context){
        this.context = context;

    }


    public void sendRegistrationTokenToServer(String regid, Callback<JSONObject> apiCallbackListener) {
        try {

            JSONObject mObject = new JSONObject();
            JSONObject deviceObject = new JSONObject();

            deviceObject.put("deviceType", "android");
            deviceObject.put("deviceToken", regid);
            PelvaViaApplication pelvaViaApplication = (PelvaViaApplication) context.getApplicationContext();


            mObject.put("objDevice", deviceObject);

            ApiRequest api = ApiRequest.getInstance(context);

            Utility.showLog("fcmRequestParam", mObject.toString());

            api.post(Urls.REGISTER_DEVICE_TOKEN, null, mObject, apiCallbackListener);


        } catch (Exception e) {
            // If building or sending throws, the callback is never called; instead, the
            // registration id kept by SharedPreferenceManagerFCM is cleared.
            e.printStackTrace();
            new SharedPreferenceManagerFCM().clearRegistrationId(context);
        }
    }
}
