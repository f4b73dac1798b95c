/*
 * Counterpart of LocalNotificationService that the publisher starts with startService below API
 * 21. IntentService runs onHandleIntent on one worker thread, one intent at a time, and stops
 * itself when the queue is empty. The market-status request, the latch wait and the choice between
 * rescheduling and notifying match the job version. The notification goes through
 * NotificationManagerCompat on channel id notif_channel_2.
 */
package com.pelvavia.notification.localNotification;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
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

public class LocalNotificationSupportService extends IntentService {
    /**
     * Set by showNotification and read by its posted runnable on the main thread.
     */
    private String title = "";
    private String message = "";

    /**
     * Fixed id, so each market notification replaces the previous one.
     */
    private final int NOTIFICATION_ID = 1;
    private Context context;
    public LocalNotificationSupportService() {
        // The name passed to the superclass labels the worker thread.
        super("LocalNotificationService");
        context = this;
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // Without a network nothing is checked and the existing alarm is left as it was.
        if (Utility.isNetworkAvailable(context)) {
            try {
                JSONObject jsonObject = new JSONObject();
                // The worker thread waits here so the service does not stop before a callback
                // runs.
                final CountDownLatch latch = new CountDownLatch(1);
                ApiRequest.getInstance(context).post(Urls.GET_MARKET_STATUS, null, jsonObject, new Callback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        Utility.showLog("notification", result.toString());
                        MarketStatusWrapper marketStatusWrapper = GsonUtils.fromJson(result.toString(), MarketStatusWrapper.class);
                        MarketStatus marketStatus = marketStatusWrapper.marketStatus;
                        if (marketStatus != null) {
                            SharedPreferenceManagerMarketOpenTime marketOpenTime = new SharedPreferenceManagerMarketOpenTime(context);
                            LocalNotificationScheduler notificationScheduler = new LocalNotificationScheduler(context);
                            // The new open time is saved before scheduleNotification, which reads
                            // it back; this branch shows no notification.
                            if (!marketStatus.marketOpenTime.equalsIgnoreCase(marketOpenTime.getMarketOpenTime())) {
                                marketOpenTime.setMarketOpenTime(marketStatus.marketOpenTime);
                                notificationScheduler.scheduleNotification();
                            } else {
                                // Alarms are cleared by a reboot, so a boot-triggered run only
                                // sets the alarm again.
                                if (intent.getAction() != null && context != null && intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
                                    notificationScheduler.scheduleNotification();
                                } else {
                                    // Status true means open; nothing is posted when it is false
                                    // and alert is false.
                                    showNotification(context, marketStatus.status, false);
                                }
                            }
                        }
                        // A throw above reaches onError through ApiRequest, which counts down there.
                        latch.countDown();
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
     * With alert set it shows the unknown-status text whatever the status; otherwise it posts only
     * when status is true.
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
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // The runnable runs later on the main thread and reads title and message at that time.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.i("notification", "show");
                    Intent intent = new Intent(context, GridMenuActivity.class);
                    intent.putExtra("redirectedFromNotif", true);
                    intent.putExtra("redirectToSelectedMenuOption", 32);
                    // NEW_TASK allows starting from a non-activity context, and CLEAR_TASK
                    // replaces any existing task with the grid menu.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                    // NotificationManagerCompat posts on any API level, so no platform manager
                    // lookup is needed.
                    NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

                    // Below API 26 the channel id is ignored.
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "notif_channel_2");

                    mBuilder.setContentTitle(title);
                    mBuilder.setContentText(message);
                    mBuilder.setSmallIcon(R.drawable.ic_notif);
                    mBuilder.setPriority(Notification.PRIORITY_MAX);
                    mBuilder.setContentIntent(pIntent);
                    mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
                    mBuilder.setAutoCancel(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mBuilder.setColor(ContextCompat.getColor(context, R.color.colorAccent));
                    }
                    // The fixed id makes each post replace the previous market notification.
                    notificationManagerCompat.notify(NOTIFICATION_ID, mBuilder.build());
                }
            });
        }
    }
}
