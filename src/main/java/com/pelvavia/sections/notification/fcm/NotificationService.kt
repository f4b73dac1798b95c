/*
 * Turns Firebase Cloud Messaging events into server calls and system notifications for the app. A
 * refreshed registration token is reported to the server in two ways, cached in the FCM
 * preferences and announced to in-process listeners by a local broadcast. Incoming data payloads
 * are routed by their "type" value to a news/announcement, price-alert or general builder. Each
 * builder ensures its own channel, turns HTML and URL-encoded text into plain text and posts
 * through the shared NotificationManager field. A notification payload is posted separately as a
 * general notification.
 */
package com.pelvavia.sections.notification.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Html
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.pelvavia.R
import com.pelvavia.activity.AnnouncementDetailActivity
import com.pelvavia.api.Callback
import com.pelvavia.app.PelvaViaApplication
import com.pelvavia.helper.RegisterDeviceTokenApiHelper
import com.pelvavia.sections.company_detail.CompanyDetailActivity
import com.pelvavia.sections.menu.GridMenuActivity
import com.pelvavia.sections.newsdetails.presentation.NewsDetailActivity
import com.pelvavia.sections.notification.domain.usecase.SendFcmIdToServer
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerFCM
import com.pelvavia.utility.ResponseCode
import com.pelvavia.utility.Utility
import dagger.hilt.android.AndroidEntryPoint
import java.net.URLDecoder
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Hilt fills the injected fields when the service is created, before FCM delivers any token or
 * message callback.
 */
@AndroidEntryPoint
class NotificationService : Hilt_NotificationService() {

    /**
     * Each push method reassigns this from getSystemService before use, so no builder relies on a
     * value left by another.
     */
    private var mNotificationManager: NotificationManager? = null

    @Inject
    lateinit var sharedPreferenceManagerFCM: SharedPreferenceManagerFCM

    @Inject
    lateinit var sendFcmIdToServer: SendFcmIdToServer

    /**
     * A SupervisorJob keeps one failed token upload from cancelling the scope, so later uploads
     * launched in it still run on the IO dispatcher.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(job + Dispatchers.IO)


    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)
        Utility.showLog("notification", "onTokenRefresh")
        // Reporting starts before the token is stored; the helper's failure callbacks clear the
        // stored id, which undoes the store below only if they run after it.
        sendRegistrationTokenToServer(refreshedToken, this)
        sharedPreferenceManagerFCM.storeRegistrationId(this, refreshedToken)
        // Notify UI that registration has completed.
        val registrationComplete = Intent("registrationComplete")
        // Receivers registered for the "registrationComplete" action read the new token from the
        // "token" extra; LocalBroadcastManager keeps delivery inside this process.
        registrationComplete.putExtra("token", refreshedToken)
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete)
    }

    private fun sendRegistrationTokenToServer(regid: String, context: Context) {
        val registerDeviceTokenApiHelper = RegisterDeviceTokenApiHelper(context)
        registerDeviceTokenApiHelper.sendRegistrationTokenToServer(regid, object : Callback<JSONObject> {
            override fun onSuccess(mResult: JSONObject) {
                // getInt throws a JSONException when responseCode is absent or not numeric, and
                // then nothing is cleared.
                val responseCode = mResult.getInt("responseCode")
                if (responseCode != ResponseCode.SUCCESS) {
                    sharedPreferenceManagerFCM.clearRegistrationId(context)
                }
            }

            override fun onError(error: String) {
                sharedPreferenceManagerFCM.clearRegistrationId(context)
            }
        })
        // The use case runs apart from the helper call above, and its outcome never touches the
        // stored registration id here.
        scope.launch {
            sendFcmIdToServer(regid)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "<--notification received")
        Log.d(TAG, "From: " + remoteMessage.from)

        // The data and notification checks are independent, so a message carrying both payloads
        // produces two notifications.
        if (remoteMessage.data.size > 0) {
            val data = remoteMessage.data
            sendNotification(data)
        }

        if (remoteMessage.notification != null) {
            pushGeneralNotification(
                remoteMessage.notification?.title,
                remoteMessage.notification?.body
            )
        }
    }

    private fun sendNotification(map: Map<String, String>) {
        Log.d(TAG, "notif_data: $map")
        // A data payload without a title is dropped silently, but an empty title still goes
        // through.
        if (null == map["title"]) {
            return
        }
        try {
            Log.e("Message fromserver", map["title"].orEmpty())
            // Kotlin's nullable equals returns false for a missing type, so such messages fall
            // through to the general branch; "NEWS" or "Announcement" match regardless of case.
            if (map["type"].equals("news", ignoreCase = true) || map["type"].equals(
                    "announcement",
                    ignoreCase = true
                )
            ) {
                pushForNewsAndAnnouncement(map)
            } else if (map["type"].equals("targetAlert", ignoreCase = true)) {
                pushAlert(map)
            } else {
                pushGeneralNotification(map["title"], map["body"])
            }
        } catch (ex: Exception) {
            // Parsing failures in the builders, such as a NumberFormatException from a non-numeric
            // id, end here, and nothing is posted.
            ex.printStackTrace()
        }

    }

    private fun pushForNewsAndAnnouncement(obj: Map<String, String>) {
        val c: Class<*>
        val intent: Intent
        mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val channelId = "notif_channel_4"
        val channelName = "News Announcement Notification"
        val channelDescription = "Notification of News and Announcements in app"
        createNotificationChannel(mNotificationManager, channelId, channelName, channelDescription)
        // Only "news" picks the news screen; every other type that reaches this method, which
        // means "announcement", opens the announcement screen.
        if (obj["type"].equals("News", ignoreCase = true)) {
            c = NewsDetailActivity::class.java
            intent = Intent(applicationContext, NewsDetailActivity::class.java)
            if (obj.containsKey("newsCategory")) {
                // A non-numeric newsCategory throws here and the whole notification is abandoned
                // by the caller's catch.
                intent.putExtra("newsType", Integer.valueOf(obj["newsCategory"]))
            }
        } else {
            c = AnnouncementDetailActivity::class.java
            intent = Intent(applicationContext, AnnouncementDetailActivity::class.java)
            if (obj.containsKey("companyCode")) {
                intent.putExtra("companyCode", obj["companyCode"])
            }
        }
        Log.d("news_id", obj["id"].toString())
        // The id must parse as an int; the same value becomes the PendingIntent request code and
        // the notification id, so a second message with id "42" replaces the first.
        intent.putExtra("id", Integer.valueOf(obj["id"]))
        intent.putExtra("type", obj["type"])

        var fromHtml = ""
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fromHtml = Html.fromHtml(obj["body"], 0).toString()
            } else {
                @Suppress("DEPRECATION")
                fromHtml = Html.fromHtml(obj["body"]).toString()
            }
            // Tags are stripped first, then percent-escapes are decoded, so "Price%20up" shows as
            // "Price up"; text like "50% off" makes decode throw, and the stripped text is kept.
            fromHtml = URLDecoder.decode(fromHtml, "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var title = obj["title"]
        Log.e("title_no_decode", "" + title)
        try {
            // Decoding also turns '+' into a space, so "Q3+results" becomes "Q3 results"; on
            // failure the raw title stays.
            title = URLDecoder.decode(title, "UTF-8")
            Log.e("title_decode", "" + title)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        val stackBuilder = TaskStackBuilder.create(this)
        // Parents declared for the activity in the manifest are placed under it, so Back from the
        // detail screen goes to them instead of leaving the app.
        stackBuilder.addParentStack(c)
        stackBuilder.addNextIntent(intent)
        // Extras do not count when PendingIntents are matched, and without FLAG_UPDATE_CURRENT an
        // existing one with the same request code and target is returned unchanged.
        val pendingIntent = stackBuilder.getPendingIntent(Integer.valueOf(obj["id"]), PendingIntent.FLAG_IMMUTABLE)


        val mBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notif)
            .setContentTitle(title)
            .setContentText(fromHtml)

        mBuilder.color = ContextCompat.getColor(this, R.color.colorPrimary)
        mBuilder.setContentIntent(pendingIntent)

        val notification = mBuilder.build()
        // These flags are set on the built object; on Android 8 and later, sound and vibration
        // come from the channel, so the defaults matter only on older versions.
        notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
        notification.defaults = notification.defaults or Notification.DEFAULT_VIBRATE
        // With FLAG_ONLY_ALERT_ONCE, reposting under an id that is still showing updates it
        // without vibrating again.
        notification.flags = notification.flags or Notification.FLAG_ONLY_ALERT_ONCE
        if (mNotificationManager != null) {
            mNotificationManager?.notify(Integer.valueOf(obj["id"]), notification)
        }
    }

    private fun pushAlert(obj: Map<String, String>) {

        val atrApp = application as PelvaViaApplication

        mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val channelId = "notif_channel_3"
        val channelName = "Alert Notification"
        val channelDescription = "Notification of price alert"
        createNotificationChannel(mNotificationManager, channelId, channelName, channelDescription)

        val intent = Intent(applicationContext, CompanyDetailActivity::class.java)
        // The company code travels under the key "code", not "companyCode", for
        // CompanyDetailActivity to read.
        intent.putExtra("code", obj["companyCode"])
        intent.putExtra("id", Integer.valueOf(obj["id"]))
        intent.putExtra("type", obj["type"])


        var fromHtml: String
        // Unlike the news builder, HTML parsing here sits outside a try, so its exceptions reach
        // the catch in sendNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fromHtml = Html.fromHtml(obj["description"], Html.FROM_HTML_MODE_LEGACY).toString()
        } else {
            @Suppress("DEPRECATION")
            fromHtml = Html.fromHtml(obj["description"]).toString()
        }
        try {
            fromHtml = URLDecoder.decode(fromHtml, "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var title = obj["title"]
        Log.e("title_no_decode", title.orEmpty())
        try {
            title = URLDecoder.decode(title, "UTF-8")
            Log.e("title_decode", "" + title)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        val stackBuilder = TaskStackBuilder.create(this)
        stackBuilder.addParentStack(CompanyDetailActivity::class.java)
        stackBuilder.addNextIntent(intent)
        // Both the request code and the notification id come from companyCode's hashCode, so
        // alerts for one company replace each other, and alerts without a companyCode all share
        // slot 0.
        val pendingIntent = stackBuilder.getPendingIntent(obj["companyCode"]?.hashCode() ?: 0, PendingIntent.FLAG_IMMUTABLE)


        val mBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notif)
            .setContentTitle(title)
            .setContentText(fromHtml)
            .setAutoCancel(true)

        mBuilder.color = ContextCompat.getColor(this, R.color.colorPrimary)
        mBuilder.setContentIntent(pendingIntent)

        val notification = mBuilder.build()
        notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
        notification.defaults = notification.defaults or Notification.DEFAULT_VIBRATE
        notification.flags = notification.flags or Notification.FLAG_ONLY_ALERT_ONCE
        if (mNotificationManager != null) {
            mNotificationManager?.notify(obj["companyCode"]?.hashCode() ?: 0, notification)
        }
    }


    /**
     * getString throws a JSONException when description, title or id is missing; the builder gets
     * no content intent, so tapping only dismisses it.
     */
    private fun pushGeneralNotif(obj: JSONObject) {
        mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        val fromHtml = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(obj.getString("description"), Html.FROM_HTML_MODE_LEGACY).toString()
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(obj.getString("description")).toString()
        }
        var description = fromHtml
        try {
            description = URLDecoder.decode(description, "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var title = obj.getString("title")
        Log.e("title_no_decode", title)
        try {
            title = URLDecoder.decode(title, "UTF-8")
            Log.e("title_decode", title)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        val mBuilder = NotificationCompat.Builder(
            this
        )
            .setSmallIcon(R.drawable.ic_notif)
            .setContentTitle(title)
            .setContentText(description)

        mBuilder.color = ContextCompat.getColor(this, R.color.colorPrimary)
        mBuilder.setAutoCancel(true)

        val notification = mBuilder.build()

        notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
        notification.defaults = notification.defaults or Notification.DEFAULT_LIGHTS
        notification.defaults = notification.defaults or Notification.DEFAULT_VIBRATE
        notification.defaults = notification.defaults or Notification.DEFAULT_SOUND
        notification.flags = notification.flags or Notification.FLAG_ONLY_ALERT_ONCE

        if (mNotificationManager != null) {
            // The id string's hashCode serves as the notification id, so messages with equal ids
            // replace each other.
            mNotificationManager?.notify(obj.getString("id").hashCode(), notification)
        }
    }


    private fun pushGeneralNotification(title: String?, description: String?) {

        mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val channelId = "notif_channel_2"
        val channelName = "General Notification"
        val channelDescription = "Any Information"
        createNotificationChannel(mNotificationManager, channelId, channelName, channelDescription)

        val intent = Intent(this, GridMenuActivity::class.java)
        // Request code 0 with the same intent every time means all general notifications share one
        // PendingIntent that opens GridMenuActivity.
        val pendingIntent =
            PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )

        val mBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notif)
            .setContentTitle(title)
            .setContentText(description)
            .setAutoCancel(true)

        mBuilder.color = ContextCompat.getColor(this, R.color.colorPrimary)
        mBuilder.setContentIntent(pendingIntent)

        val notification = mBuilder.build()

        notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
        notification.defaults = notification.defaults or Notification.DEFAULT_LIGHTS
        notification.defaults = notification.defaults or Notification.DEFAULT_VIBRATE
        notification.defaults = notification.defaults or Notification.DEFAULT_SOUND
        notification.flags = notification.flags or Notification.FLAG_ONLY_ALERT_ONCE

        if (mNotificationManager != null) {
            // The title's hashCode picks the slot: two messages titled "Update" share one, and the
            // second replaces the first; a null title maps to 0.
            mNotificationManager?.notify(title?.hashCode() ?: 0, notification)
        }
    }

    private fun createNotificationChannel(
        mNotificationManager: NotificationManager?,
        channelId: String,
        channelName: String,
        channelDescription: String
    ) {

        // Channels exist only from API 26; below that, the channel id given to the builder has no
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val importance = NotificationManager.IMPORTANCE_DEFAULT

            val notificationChannel = NotificationChannel(channelId, channelName, importance)

            notificationChannel.description = channelDescription

            // Creating an existing channel id again changes only its name and description, keeping
            // its importance and the user's settings, so calling this before every post is
            // harmless.
            mNotificationManager?.createNotificationChannel(notificationChannel)
        }
    }

    companion object {

        /**
         * Tag for the debug logs written when messages arrive.
         */
        private const val TAG = "notification_test"
    }
}
