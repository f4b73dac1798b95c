package com.pelvavia.sections.notification.fcm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.pelvavia.api.Callback;
import com.pelvavia.data.remote.models.Response;
import com.pelvavia.helper.RegisterDeviceTokenApiHelper;
import com.pelvavia.sections.notification.domain.usecase.SendFcmIdToServer;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerFCM;
import com.pelvavia.utility.ResponseCode;
import com.pelvavia.utility.Utility;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.Channel;

import org.json.JSONObject;

/**
 * This listener class is invoked by the system when the FCM token of the application changes.
 * The new token is sent to the server, stored locally and announced through a local broadcast.
 */
@AndroidEntryPoint
public class  InstanceIdListener extends Hilt_InstanceIdListener {

    /**
     * Built with the service itself rather than injected, so each service instance holds its own
     * manager.
     */
    SharedPreferenceManagerFCM sharedPreferenceManagerFCM = new SharedPreferenceManagerFCM();
    @Inject
    SendFcmIdToServer sendFcmIdToServer;

    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);
        Utility.showLog("notification","onTokenRefresh");
        // Pass the new token to the server
        sendRegistrationTokenToServer(refreshedToken, this);
        // Stored after the upload has started. A failed upload that reports after this line clears
        // the value again.
        sharedPreferenceManagerFCM.storeRegistrationId(this,refreshedToken); // save to preference


        // LOCAL BROADCAST: registrationComplete: so we can act accordingly
        Intent registrationComplete = new Intent("registrationComplete");
        // Receivers must register with LocalBroadcastManager for action "registrationComplete" and
        // read the "token" extra. The broadcast never leaves this process.
        registrationComplete.putExtra("token", refreshedToken);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Sends the token two ways: through the helper, whose result decides whether the stored id is
     * kept, and through the SendFcmIdToServer use case, whose result is not read.
     */
    private void sendRegistrationTokenToServer(String regid,final Context context) {
        new RegisterDeviceTokenApiHelper(context).sendRegistrationTokenToServer(regid, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) throws Exception {
                // Any responseCode other than 1 drops the stored id. A missing responseCode makes
                // getInt throw out of onSuccess before anything is cleared.
                if(result.getInt("responseCode")!=ResponseCode.SUCCESS){
                    sharedPreferenceManagerFCM.clearRegistrationId(context); // in case of error remove the previous reg ID to avoid future errors
                }
            }

            @Override
            public void onError(String error) {
                sharedPreferenceManagerFCM.clearRegistrationId(context); // in case of error remove the previous reg ID to avoid future errors

            }
        });
        // Calls the Kotlin suspend function from Java with a bare Continuation.
        // EmptyCoroutineContext attaches no dispatcher or job, and resumeWith ignores the Channel
        // or failure handed back.
        sendFcmIdToServer.invoke(regid, new Continuation<Channel<Response<Boolean>>>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {

            }
        });
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only logs the sender; no notification is built for messages delivered here.
        super.onMessageReceived(remoteMessage);
        Log.d("notification", "From: " + remoteMessage.getFrom());
    }
}
