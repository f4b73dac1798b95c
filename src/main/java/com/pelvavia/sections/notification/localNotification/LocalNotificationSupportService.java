/*
 * Runs the same market-status check as LocalNotificationService, but as an IntentService that
 * handles each intent in turn on one worker thread. onHandleIntent posts to GET_MARKET_STATUS and
 * waits on a latch. On success, a changed open time is saved and the alarm rescheduled, and a boot
 * broadcast with an unchanged time only reschedules. Otherwise an open market produces a
 * notification built on the main thread. Request errors are only logged.
 */
package com.pelvavia.sections.notification.localNotification;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.pelvavia.R;
import com.pelvavia.api.ApiRequest;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.helper.NewMenuManager;
import com.pelvavia.model.MarketStatus;
import com.pelvavia.sections.menu.GridMenuActivity;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerMarketOpenTime;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.pelvavia.wrapper.MarketStatusWrapper;

import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class LocalNotificationSupportService extends IntentService {
    private String title = "";
    private String message = "";
    private final int NOTIFICATION_ID = 1;
    /**
     * Field initialisers run during construction, so this holds the service itself.
     */
    private Context context = this;

    public LocalNotificationSupportService() {
        // The name given here only labels the worker thread.
        super("LocalNotificationService");
    }
    @Override
    protected void onHandleIntent(final Intent intent) {
        // With no network the intent is dropped, and neither the stored time nor the alarm
        // changes.
        if (Utility.isNetworkAvailable(context)) {
            try {
                JSONObject jsonObject = new JSONObject();
                // Keeps the worker thread, and so the service, alive while the request runs.
                final CountDownLatch latch = new CountDownLatch(1);
                ApiRequest.getInstance(context).post(Urls.GET_MARKET_STATUS, null, jsonObject, new Callback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject mResult) {
                        Utility.showLog("notification", mResult.toString());
                        // The reply goes through its string form so Gson can map it to
                        // MarketStatusWrapper; a null marketStatus skips straight to releasing the
                        // latch.
                        MarketStatusWrapper wrapper = GsonUtils.fromJson(mResult.toString(), MarketStatusWrapper.class);
                        MarketStatus marketStatus = wrapper.marketStatus;
                        if (marketStatus != null) {
                            SharedPreferenceManagerMarketOpenTime sharedPreferenceManagerMarketOpenTime = new SharedPreferenceManagerMarketOpenTime(context);
                            LocalNotificationScheduler localNotificationScheduler = new LocalNotificationScheduler(context);
                            // The comparison ignores case. Example: stored "09:15" and server
                            // "09:30" differ, so the new time is saved and the alarm moved.
                            if (!marketStatus.marketOpenTime.equalsIgnoreCase(sharedPreferenceManagerMarketOpenTime.getMarketOpenTime())) {
                                sharedPreferenceManagerMarketOpenTime.setMarketOpenTime(marketStatus.marketOpenTime);
                                localNotificationScheduler.scheduleNotification();
                            } else if (intent.getAction() != null && context != null && intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
                                // Reached only when the time is unchanged and the intent is a boot
                                // broadcast, which re-registers the alarm.
                                localNotificationScheduler.scheduleNotification();
                            } else {
                                // A status of false leads to no notification, because
                                // showNotification posts only when marketStatus or error is true.
                                showNotification(context, marketStatus.status, false);
                            }
                        }
                        // A throw above reaches onError through ApiRequest, which counts down there.
                        latch.countDown();
                    }

                    @Override
                    public void onError(String error) {
                        // Failures are only logged, and the latch is released so onHandleIntent
                        // can return.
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
     * Sets title and message from error, then posts to the main looper only if marketStatus or
     * error is true; the fields are written before the post, so the Runnable sees them.
     */
    private void showNotification(final Context context, final boolean marketStatus, final boolean error) {
        if (error) {
            title = "Market Status Unknown";
            message = "Unable to check Market Status";
        } else {
            title = "Market Open";
            message = "Market is open for trading";
        }


        if (marketStatus || error) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    int smallIcon = R.drawable.ic_notif;
                    Log.i("notification", "show");
                    Intent notificationIntent = new Intent(context, GridMenuActivity.class);
                    notificationIntent.putExtra("redirectedFromNotif", true);
                    notificationIntent.putExtra("redirectToSelectedMenuOption", NewMenuManager.LIVE_TRADING_ID);
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this
                    // target and refreshes its extras on each call.
                    PendingIntent pendingIntent =
                            PendingIntent.getActivity(context, 0,
                                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "notif_channel_2");
                    mBuilder.setContentTitle(title);
                    mBuilder.setContentText(message);
                    mBuilder.setSmallIcon(smallIcon);
                    mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                    mBuilder.setContentIntent(pendingIntent);
                    mBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE
                            | NotificationCompat.DEFAULT_LIGHTS);
                    mBuilder.setAutoCancel(true);
                    mBuilder.setColor(ContextCompat.getColor(context, R.color.colorAccent));
                    // This uses the same NOTIFICATION_ID as LocalNotificationService, so a
                    // notification from either service replaces one from the other.
                    notificationManager.notify(NOTIFICATION_ID, mBuilder.build());
                }
            });
        }
    }

}
