/*
 * Background job that asks the server for the market status, then either reschedules the daily
 * alarm or posts a "Market Open" notification. onHandleWork sends the request and blocks on a
 * latch until a callback runs. When the server's open time differs from the stored one, it saves
 * the new time and reschedules. After a boot it only reschedules, and otherwise it notifies when
 * the status is true. The notification is built on the main looper from the title and message
 * fields set just before.
 */
package com.pelvavia.notification.localNotification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.pelvavia.R;
import com.pelvavia.activity.GridMenuActivity;
import com.pelvavia.api.ApiRequest;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.model.MarketStatus;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerMarketOpenTime;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.pelvavia.wrapper.MarketStatusWrapper;

import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class LocalNotificationService extends JobIntentService {
    /**
     * Unique job ID for this service.
     */
    static final int JOB_ID = 1000;
    /**
     * Written by showNotification and read later by its runnable on the main thread.
     */
    private String title = "";
    private String message = "";

    /**
     * Fixed id, so each market notification replaces the previous one.
     */
    private final int NOTIFICATION_ID = 1;
    private String CHANNEL_ID = "notif_channel_01";
    private Context context;

    public LocalNotificationService() {
        // A service is its own Context; the field is only read once the job runs.
        context = this;
    }

    /**
     * Convenience method for enqueuing work in to this service.
     */
    static void enqueueWork(Context context, Intent work) {
        // JobIntentService handles the queued intents one at a time on a worker thread.
        enqueueWork(context, LocalNotificationService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(final Intent intent) {
        // Without a network nothing is checked and the existing alarm stays as it was.
        if (Utility.isNetworkAvailable(context)) {
            try {
                JSONObject jsonObject = new JSONObject();
                // onHandleWork must not return before a callback runs, because the job counts as
                // finished when it returns.
                final CountDownLatch latch = new CountDownLatch(1);
                ApiRequest.getInstance(context).post(Urls.GET_MARKET_STATUS, null, jsonObject, new Callback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            Utility.showLog("notification", result.toString());
                            MarketStatusWrapper marketStatusWrapper = GsonUtils.fromJson(result.toString(), MarketStatusWrapper.class);
                            MarketStatus marketStatus = marketStatusWrapper.marketStatus;
                            if (marketStatus != null) {
                                SharedPreferenceManagerMarketOpenTime marketOpenTime = new SharedPreferenceManagerMarketOpenTime(context);
                                LocalNotificationScheduler notificationScheduler = new LocalNotificationScheduler(context);
                                // The new open time is stored before scheduleNotification, which
                                // reads it back from preferences; this branch shows no
                                // notification.
                                if (!marketStatus.marketOpenTime.equalsIgnoreCase(marketOpenTime.getMarketOpenTime())) {
                                    marketOpenTime.setMarketOpenTime(marketStatus.marketOpenTime);
                                    notificationScheduler.scheduleNotification();
                                } else {
                                    // Alarms do not survive a reboot, so a boot-triggered job only
                                    // sets the alarm again.
                                    if (intent.getAction() != null && context != null && intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
                                        notificationScheduler.scheduleNotification();
                                    } else {
                                        // Status true means open; showNotification posts nothing
                                        // when it is false and alert is false.
                                        showNotification(context, marketStatus.status, false);
                                    }
                                }
                            }
                        } finally {
                            // In finally so a parsing exception still releases the waiting worker
                            // thread.
                            latch.countDown();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Utility.showLog("notification", error);
                        latch.countDown();
                    }
                });
                // ApiRequest calls neither callback on a session-expired reply, so the wait is
                // bounded.
                latch.await(5, TimeUnit.MINUTES);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * With alert set it uses the unknown-status text and posts whatever the status; otherwise it
     * posts only when status is true.
     */
    private void showNotification(final Context context, final boolean status, final boolean alert) {
        if (alert) {
            title = "Market Status Unknown";
            message = "Unable to check Market Status";
        } else {
            title = "Market Open";
            message = "Market is open for trading";
        }

        if (status || alert) {
            // The runnable runs later on the main thread and reads title and message at that time.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.i("notification", "show");
                    Intent intent = new Intent(context, GridMenuActivity.class);
                    intent.putExtra("redirectedFromNotif", true);
                    intent.putExtra("redirectToSelectedMenuOption", 32);
                    // NEW_TASK lets an activity start from a non-activity context, and CLEAR_TASK
                    // replaces any existing task with the grid menu.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                    // refreshes its extras.
                    PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        createNotificationChannel(mNotifyMgr);
                    }

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);

                    mBuilder.setContentTitle(title);
                    mBuilder.setContentText(message);
                    mBuilder.setSmallIcon(R.drawable.ic_notif);
                    // PRIORITY_MAX and the defaults count below API 26; from API 26 the channel's
                    // default importance decides.
                    mBuilder.setPriority(Notification.PRIORITY_MAX);
                    mBuilder.setContentIntent(pIntent);
                    mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
                    mBuilder.setAutoCancel(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mBuilder.setColor(ContextCompat.getColor(context, R.color.colorAccent));
                    }
                    // Set the channel on Android 8.0 (API level 26) and higher
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mBuilder.setChannelId(CHANNEL_ID);
                    }
                    mNotifyMgr.notify(NOTIFICATION_ID, mBuilder.build());
                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(NotificationManager notificationManager) {
        // The same id is used on every call, so a repeat only updates the channel's name and
        // description.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Market Status", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("Displays Notification Related to market status");
        notificationManager.createNotificationChannel(channel);
    }
}
