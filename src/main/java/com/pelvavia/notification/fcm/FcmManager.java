/*
 * Obtains the device's Firebase push token, keeps it in shared preferences, registers changed
 * tokens with the server and reports completion to up to two listeners. initGcmRegister is the
 * entry point: it checks Google Play Services and either starts registerInBackground or, when
 * services are unavailable, notifies the listeners after a delay with an empty token.
 * registerInBackground compares the fetched token with the stored one. A changed token is stored
 * and sent through sendRegistrationTokenToServer, an unchanged one is reported at once, and a
 * missing one makes the class wait for a local "registrationComplete" broadcast. Listeners are
 * read only when a path fires, so they should be set before initGcmRegister.
 */
package com.pelvavia.notification.fcm;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.pelvavia.api.Callback;
import com.pelvavia.helper.RegisterDeviceTokenApiHelper;
import com.pelvavia.notification.OnCompleteFetchingGcmIdListner;
import com.pelvavia.notification.OnCompleteGcmIdWithIdListener;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerFCM;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * FCM Manager or Handler who provides GCM Register ID for push notification.
 */


public class FcmManager {
    public static final String EXTRA_MESSAGE = "message";
    public static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    /**
     * Request code handed to the Play Services error dialog; the host Activity gets it back as its
     * activity result if the user follows the dialog's action.
     */
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Tag used on log messages.
     */
    static final String TAG = "NEPALI-PAISA";
    Context context;
    String regid;
    AtomicInteger msgId = new AtomicInteger();
    SharedPreferences prefs;
    GoogleApiAvailability apiAvailability;
    /**
     * Last availability code from checkPlayServices, kept on the instance.
     */
    int resultCode;
    TextView mDisplay;
    Dialog dialog;
    /**
     * listner is told only that the fetch ended, while listenerReturnsId gets the token, or an
     * empty string on failure; either may be null, and every path checks before calling.
     */
    OnCompleteFetchingGcmIdListner listner;
    OnCompleteGcmIdWithIdListener listenerReturnsId;
    SharedPreferenceManagerFCM sharedPreferenceManagerFCM;
    /**
     * Receiver waiting for a token-refresh broadcast when the fetch returned no token; kept in a
     * field so a later fetch can unregister it before registering a new one.
     */
    BroadcastReceiver broadcastReceiver;
    /**
     * The context should be an Activity, because checkPlayServices casts it to show its dialog;
     * with any other Context the cast throws, the exception is caught, and no dialog appears.
     */
    public FcmManager(Context context) {
        this.context = context;
        apiAvailability =  GoogleApiAvailability.getInstance();
        sharedPreferenceManagerFCM=new SharedPreferenceManagerFCM();
    }

    public void setListner(OnCompleteFetchingGcmIdListner listner) {
        this.listner = listner;
    }
    public void setListenerReturnsId(OnCompleteGcmIdWithIdListener listenerReturnsId) {
        this.listenerReturnsId = listenerReturnsId;

    }

    public void initGcmRegister() {
        Log.v("pelvavia","inside initGCMRegister");
        // Check device for Play Services APK.
        if (checkPlayServices()) {
            registerInBackground();
        } else {
            Log.i(TAG, "No valid Google Play Services APK found.");
//            If there is error just notify so that user can login , compensate this delay with loading screen ;
            Handler mainHandler = new Handler(Looper.getMainLooper());

            // Even without Play Services, the listeners are notified on the main thread after 2000
            // ms, with an empty token, so callers waiting on them can proceed.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listner != null) {
                        listner.onCompleteFetchingGcmId();
                    }
                    if (listenerReturnsId != null) {
                        listenerReturnsId.onCompleteFetchingGcmId("");
                    }
                }
            },2000);

        }
    }
    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    private boolean checkPlayServicesOld() {

        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, (Activity) context, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");

            }
            return false;
        }
        return true;
    }
    /**
     * Returns true only when Play Services report SUCCESS. For a user-resolvable error it also
     * shows the library's error dialog and keeps it in dialog; for other errors it only logs. Both
     * failure cases return false.
     */
    private boolean checkPlayServices() {

        resultCode= apiAvailability.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                // Show dialog that asks the user to update play services.
                try {
                     dialog = apiAvailability.getErrorDialog((Activity) context, resultCode,PLAY_SERVICES_RESOLUTION_REQUEST );
                    dialog.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    });
                }
                catch (Exception e) {

                }
            } else {
                Log.i(TAG, "This device is not supported.");

            }
            return false;
        }
        return true;
    }

    /**
     * Dismisses the dialog last shown by checkPlayServices. Any exception, including the one
     * raised when no dialog was ever created, is printed and ignored.
     */
    public void closeErrorDialog() {
        try {
            dialog.dismiss();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the FCM token asynchronously.
     * <p/>
     * A new token is stored in the application's shared preferences
     * and sent to the server.
     */
    private void registerInBackground() {
        try {


            // The token arrives asynchronously: all handling below runs in the task's completion
            // callback, which by default runs on the main thread.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                            // After a failed fetch the stored ID is cleared, and both listeners
                            // are notified, listenerReturnsId with "" as the token.
                            if (!task.isSuccessful()) {
                                Log.w(TAG, "getInstanceId failed", task.getException());
                                sharedPreferenceManagerFCM.clearRegistrationId(context);
                                if (listner != null) {
                                    listner.onCompleteFetchingGcmId();
                                }
                                if (listenerReturnsId != null) {
                                    listenerReturnsId.onCompleteFetchingGcmId("");
                                }
                                return;
                            }

                            // Get new Instance ID token
                            String token = task.getResult().getToken();

                            // New-token case, where the fetched token differs from the stored one
                            // ignoring case: for example, stored "abc" and fetched "xyz" land
                            // here, while stored "ABC" and fetched "abc" go to the next branch.
                            // The token is stored before the server call, and
                            // sendRegistrationTokenToServer clears it again if registration fails.
                            // listenerReturnsId gets the token immediately, but listner waits for
                            // the server's reply.
                            if (token != null && !token.isEmpty() && !sharedPreferenceManagerFCM.getRegistrationId(context).equalsIgnoreCase(token)) {
                                sharedPreferenceManagerFCM.storeRegistrationId(context, token);
                                sendRegistrationTokenToServer(token);
                                if (listenerReturnsId != null) {
                                    listenerReturnsId.onCompleteFetchingGcmId(token);
                                }
                            }else if(token!=null && !token.isEmpty()){
                                // even if token found emit this for api which has long timeout e.g: signin
                                if (listner != null) {
                                    listner.onCompleteFetchingGcmId();
                                }
                                if (listenerReturnsId != null) {
                                    listenerReturnsId.onCompleteFetchingGcmId(token);
                                }
                            }else{   // if token is empty or null
                                // No token yet: drop any receiver left from an earlier fetch so
                                // only one waits, then wait for the "registrationComplete"
                                // broadcast that InstanceIdListener sends after a refresh.
                                if (broadcastReceiver != null) {
                                    LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
                                }
                                broadcastReceiver= new BroadcastReceiver() {
                                    @Override
                                    public void onReceive(Context context, Intent intent) {
                                        // The receiver unregisters itself on the first matching
                                        // broadcast, so each wait is answered at most once; the
                                        // token comes from the intent's "token" extra.
                                        if(intent.getAction().equals("registrationComplete")){
                                            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                                            if (listner != null) {
                                                listner.onCompleteFetchingGcmId();
                                            }
                                            if (listenerReturnsId != null) {
                                                String token=intent.getStringExtra("token");
                                                listenerReturnsId.onCompleteFetchingGcmId(token);
                                            }
                                        }
                                    }
                                };
                                LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver , new IntentFilter("registrationComplete"));

                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            // If there is error during initialisation just clear register token from shared preference and exicute listener
            sharedPreferenceManagerFCM.clearRegistrationId(context);

            if (listner != null) {
                listner.onCompleteFetchingGcmId();
            }

            if (listenerReturnsId != null) {
                listenerReturnsId.onCompleteFetchingGcmId("");
            }

        }


    }

    /**
     * Registers the token through RegisterDeviceTokenApiHelper. A responseCode other than 1, or a
     * request error, clears the stored ID. listner is notified in every outcome, while
     * listenerReturnsId is not called here because the caller has already given it the token.
     */
    private void sendRegistrationTokenToServer(String token) {

        RegisterDeviceTokenApiHelper helper = new RegisterDeviceTokenApiHelper(context);
        helper.sendRegistrationTokenToServer(token, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws Exception {
                if (jsonObject.getInt("responseCode") != 1) {
                    sharedPreferenceManagerFCM.clearRegistrationId(context);
                }

                if (listner != null) {
                    listner.onCompleteFetchingGcmId();
                }
            }

            @Override
            public void onError(String error) {
                sharedPreferenceManagerFCM.clearRegistrationId(context);

                if (listner != null) {
                    listner.onCompleteFetchingGcmId();
                }
            }
        });

}
}
