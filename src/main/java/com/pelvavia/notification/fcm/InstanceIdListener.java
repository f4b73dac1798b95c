/*
 * Service that Firebase calls when the device's push token is refreshed. onTokenRefresh reads the
 * new token, starts sending it to the server, stores it in shared preferences and broadcasts it
 * locally as "registrationComplete" with a "token" extra. That broadcast is what FcmManager's
 * receiver waits for when its own fetch returned no token. A server reply with a responseCode
 * other than 1, or a failed request, clears the stored ID.
 */
package com.pelvavia.notification.fcm;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.pelvavia.api.Callback;
import com.pelvavia.helper.RegisterDeviceTokenApiHelper;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerFCM;
import com.pelvavia.utility.Utility;

import org.json.JSONObject;

public class InstanceIdListener extends FirebaseInstanceIdService {

    SharedPreferenceManagerFCM sharedPreferenceManagerFCM = new SharedPreferenceManagerFCM();
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        Utility.showLog("notification", "onTokenRefresh");
        String token = FirebaseInstanceId.getInstance().getToken();
        // Sending reg id to your server
        sendRegistrationTokenToServer(token, this);
        // The server call above only starts the request; its callback runs later, so a rejection
        // clears this stored value after it has been written.
        sharedPreferenceManagerFCM.storeRegistrationId(this, token);
        Intent intent = new Intent("registrationComplete");
        //putting the refreshed token in the intent
        intent.putExtra("token", token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }

    private void sendRegistrationTokenToServer(String token, final Context context) {

        RegisterDeviceTokenApiHelper helper = new RegisterDeviceTokenApiHelper(context);
        helper.sendRegistrationTokenToServer(token, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws Exception {
                if (jsonObject.getInt("responseCode") != 1) {
                    sharedPreferenceManagerFCM.clearRegistrationId(context);
                }


            }

            @Override
            public void onError(String error) {
                sharedPreferenceManagerFCM.clearRegistrationId(context);

            }
        });

    }
}
