/*
 * Obtains the Firebase Cloud Messaging token and reports it to a listener. initGcmRegister first
 * checks Google Play services. If they are unusable, it may show a resolution dialog, and it
 * passes an empty string to listenerReturnsId two seconds later on the main thread. If they are
 * usable, it requests the token asynchronously. On failure the stored token is cleared and the
 * listener gets an empty string. On success the token is pushed to the server in GlobalScope and
 * handed to the listener. listenerReturnsId is read only when these callbacks run, so it must be
 * set before they fire.
 */
package com.pelvavia.sections.notification.fcm

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.TextView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.pelvavia.pelvavia.notification.domain.usecase.ClearFcmFromLocalStorage
import com.pelvavia.sections.notification.OnCompleteGcmIdWithIdListener
import com.pelvavia.sections.notification.domain.usecase.GetFcmFromLocalStorage
import com.pelvavia.sections.notification.domain.usecase.SaveFcmIdLocally
import com.pelvavia.sections.notification.domain.usecase.SendFcmIdToServer
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.launch

@Singleton
class FcmManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val clearFcmFromLocalStorage: ClearFcmFromLocalStorage,
    private val getFcmFromLocalStorage: GetFcmFromLocalStorage,
    private val sendFcmIdToServer: SendFcmIdToServer,
    private val saveFcmIdLocally: SaveFcmIdLocally

) {


    var mDisplay: TextView? = null
    /**
     * Holds the error dialog from the most recent failed check, so closeErrorDialog can dismiss it
     * later.
     */
    var dialog: Dialog? = null
    /**
     * Status from the last checkPlayServices call; it equals ConnectionResult.SUCCESS only when
     * Play services are usable.
     */
    var resultCode = 0

    // For control the GCM stuff
    var msgId = AtomicInteger()

    var prefs: SharedPreferences? = null
    var regid: String? = null
    /**
     * Receives the token, or an empty string whenever no token could be obtained; a null listener
     * means results are dropped.
     */
    var  listenerReturnsId : OnCompleteGcmIdWithIdListener? = null
    var apiAvailability: GoogleApiAvailability


    companion object {
        /**
         * Tag used on log messages.
         */
        const val TAG = "NEPALI-PAISA"
        const val EXTRA_MESSAGE = "message"
        const val PROPERTY_REG_ID = "registration_id"

        private const val PROPERTY_APP_VERSION = "appVersion"
        /**
         * Request code passed with the error dialog, so an activity result from the resolution
         * flow can be matched to it.
         */
        private const val PLAY_SERVICES_RESOLUTION_REQUEST = 9000
    }

    var broadcastReceiver: BroadcastReceiver? = null

    init {
        apiAvailability = GoogleApiAvailability.getInstance()
    }


        fun initGcmRegister() {

            Log.v("pelvavia", "inside initGCMRegister")
            if (checkPlayServices()) {
                registerInBackground()
            } else {

                Log.i(TAG, "No valid Google Play Services APK found.")

                // The empty result is posted to the main looper 2000 ms later, so the listener
                // runs on the main thread after initGcmRegister has returned.
                Handler(Looper.getMainLooper()).postDelayed({

                    listenerReturnsId?.onCompleteFetchingGcmId("")
                }, 2000)

            }
        }

        private fun checkPlayServicesOld(): Boolean {

            val googlePlayServicesAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context)
            if (googlePlayServicesAvailable != ConnectionResult.SUCCESS) {
                if (GooglePlayServicesUtil.isUserRecoverableError(googlePlayServicesAvailable)) {
                    GooglePlayServicesUtil
                        .getErrorDialog(googlePlayServicesAvailable, context as Activity, PLAY_SERVICES_RESOLUTION_REQUEST)
                        ?.show()
                } else {
                    Log.i(TAG, "This device is not supported.")

                }
                return false
            }
            return true
        }

        /**
         * Returns true only for ConnectionResult.SUCCESS. Any other status returns false, after
         * trying to show a resolution dialog for user-resolvable errors or logging otherwise.
         */
        private fun checkPlayServices(): Boolean {


            resultCode = apiAvailability.isGooglePlayServicesAvailable(context)
            if (resultCode != ConnectionResult.SUCCESS) {
                if (apiAvailability.isUserResolvableError(resultCode)) {


                    // Exceptions from building or showing the dialog are swallowed, so the method
                    // still returns false and the dialog field may keep an older value.
                    try {

                        dialog = apiAvailability.getErrorDialog(context as Activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
                        dialog!!.show()
                        dialog!!.setOnDismissListener { dialog -> }

                    } catch (e: Exception) {

                    }
                }
                 else {
                    Log.i(TAG, "This device is not supported.")

                }
                return false
            }
            return true
        }

        /**
         * Does nothing when no dialog was ever created; an exception from dismiss is printed
         * instead of thrown.
         */
        fun closeErrorDialog() {
            try {
                dialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /*
   * Fetches the FCM token, sends it to the server and hands it to the listener.
   */

        private fun registerInBackground() {

            try {

                // The token task completes later on its own thread of callbacks, so
                // registerInBackground returns before the listener is called.
                FirebaseMessaging.getInstance().token
                    .addOnCompleteListener(object : OnCompleteListener<String> {

                        override fun onComplete(task: Task<String>) {
                            // On failure the stored token is cleared, and the listener gets an
                            // empty string.
                            if (!task.isSuccessful) {
                                Log.w(TAG, "getInstanceId failed", task.exception)
                                clearFcmFromLocalStorage()
                                listenerReturnsId?.onCompleteFetchingGcmId("")
                                return
                            }

                            // Get new Instance ID token
                            val token = task.result ?: ""
                            // A null task result is turned into an empty string, so the
                            // empty-token case is handled by the branch test below.
                            Log.d("token", token)
                            Log.d("localToken", getFcmFromLocalStorage())


                            // Runs for every successful fetch, before the comparison, even when
                            // the token is empty.
                            sendRegistrationTokenToServer(token)
                            // Both branches give the listener the same token; only a non-empty
                            // token that differs from the stored one, ignoring case, also sends it
                            // again. E.g. stored "abc" and fetched "ABC" count as already known.
                            if (token.isNotEmpty() && !getFcmFromLocalStorage().equals(token, ignoreCase = true)) {
                                // new id
                                listenerReturnsId?.onCompleteFetchingGcmId(token)
                                sendRegistrationTokenToServer(token)
                            } else {
                                // already have it in database
                                listenerReturnsId?.onCompleteFetchingGcmId(token)
                            }

                        }
                    })



            } catch (e: Exception) {
                // Catches only exceptions thrown while starting the request; failures reported
                // through the task are handled in onComplete instead.
                e.printStackTrace()
                clearFcmFromLocalStorage()
                listenerReturnsId?.onCompleteFetchingGcmId("")
            }


        }


    private fun sendRegistrationTokenToServer(regid: String) {

        // GlobalScope ties the send to no lifecycle, so it outlives the caller and any error stays
        // inside that coroutine.
        GlobalScope.launch {
            // The response is not used; consuming cancels the channel
            sendFcmIdToServer(regid).consume { }
        }

    }



}
