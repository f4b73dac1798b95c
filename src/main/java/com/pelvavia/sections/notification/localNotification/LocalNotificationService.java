/*
 * A background job that asks the server for the market status and then either reschedules the
 * daily alarm or posts a notification that the market is open. onHandleWork runs on the
 * JobIntentService worker thread, posts to GET_MARKET_STATUS, and blocks on a latch until a
 * callback releases it. In onSuccess, a changed open time is saved and the alarm rescheduled. An
 * unchanged time on a boot broadcast only reschedules, because alarms do not survive a reboot.
 * Otherwise the status decides whether showNotification posts, on the main thread, a notification
 * that opens the live-trading menu.
 */
package com.pelvavia.sections.notification.localNotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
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

public class LocalNotificationService extends JobIntentService {
    /**
     * A single fixed ID is used for every enqueueWork call, so all work for this service goes into
     * one queue.
     */
    static final int JOB_ID = 1000;
    /**
     * showNotification writes title and message before posting the Runnable that reads them, so
     * they are state shared between the worker and main threads.
     */
    private String title = "";
    private String message = "";
    private final int NOTIFICATION_ID = 1;
    /**
     * The same ID names the created channel and the built notification; on Android 8.0 and later
     * the two must match or the notification is not shown.
     */
    private String CHANNEL_ID = "notif_channel_01";
    /**
     * Field initialisers run during construction, so this holds the service itself.
     */
    private Context context = this;

    /**
     * Called by LocalNotificationPublisher; the queued intent keeps its action, which onHandleWork
     * later compares with ACTION_BOOT_COMPLETED.
     */
    static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, LocalNotificationService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(final Intent intent) {
        // With no network, no request is made and neither the stored time nor the alarm is
        // touched.
        if (Utility.isNetworkAvailable(context)) {
            try {
                JSONObject jsonObject = new JSONObject();
                // The count of one is released by either callback. Without this wait, onHandleWork
                // would return and the service could stop before the reply is handled.
                final CountDownLatch latch = new CountDownLatch(1);
                ApiRequest.getInstance(context).post(Urls.GET_MARKET_STATUS,
                        null,
                        jsonObject,
                        new Callback<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject mResult) {
                                Utility.showLog("notification", mResult.toString());
                                // The reply goes through its string form so Gson can map it to
                                // MarketStatusWrapper; a reply with no marketStatus does nothing
                                // before releasing the latch.
                                MarketStatusWrapper wrapper = GsonUtils.fromJson(
                                        mResult.toString(),
                                        MarketStatusWrapper.class
                                );
                                MarketStatus marketStatus = wrapper.marketStatus;
                                if (marketStatus != null) {
                                    SharedPreferenceManagerMarketOpenTime sharedPreferenceManagerMarketOpenTime =
                                            new SharedPreferenceManagerMarketOpenTime(context);
                                    LocalNotificationScheduler localNotificationScheduler = new LocalNotificationScheduler(context);
                                    // Example: stored "09:15" and server "09:30" differ, so
                                    // "09:30" is saved and the alarm moved; "09:15" on both sides
                                    // falls through to the next branches.
                                    if (!marketStatus.marketOpenTime.equalsIgnoreCase(
                                            sharedPreferenceManagerMarketOpenTime.getMarketOpenTime()
                                    )) {
                                        sharedPreferenceManagerMarketOpenTime.setMarketOpenTime(
                                                marketStatus.marketOpenTime
                                        );
                                        localNotificationScheduler.scheduleNotification();
                                    } else if (intent.getAction() != null && context != null
                                            && intent.getAction().equalsIgnoreCase(
                                            Intent.ACTION_BOOT_COMPLETED
                                    )) {
                                        // Reached only when the time is unchanged and the job came
                                        // from a boot broadcast, which re-registers the alarm the
                                        // reboot cleared.
                                        localNotificationScheduler.scheduleNotification();
                                    } else {
                                        // This is the normal alarm path. A status of false shows
                                        // nothing, because showNotification posts only when
                                        // marketStatus or error is true.
                                        showNotification(
                                                context,
                                                marketStatus.status,
                                                false
                                        );
                                    }
                                }
                                // A throw above reaches onError through ApiRequest, which counts
                                // down there.
                                latch.countDown();
                            }

                            @Override
                            public void onError(String error) {
                                // Failures are only logged, and the latch is released so the
                                // worker thread can finish.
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
     * Chooses title and message from error, then posts to the main looper only when the market is
     * open or error is set.
     */
    private void showNotification(final Context context, boolean marketStatus, boolean error) {
        if (error) {
            title = "Market Status Unknown";
            message = "Unable to check Market Status";
        } else {
            title = "Market Open";
            message = "Market is open for trading";
        }

        if (marketStatus || error) {
            // The notification is built on the main thread while the worker goes on to release the
            // latch and return.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    Log.i("notification", "show");
                    Intent notificationIntent = new Intent(context, GridMenuActivity.class);
                    // These two extras hand the notification flag and LIVE_TRADING_ID to
                    // GridMenuActivity.
                    notificationIntent.putExtra("redirectedFromNotif", true);
                    notificationIntent.putExtra(
                            "redirectToSelectedMenuOption",
                            NewMenuManager.LIVE_TRADING_ID
                    );
                    // NEW_TASK is needed to start an activity from a service context, and
                    // CLEAR_TASK replaces any task that already exists.
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                    // refreshes its extras; FLAG_IMMUTABLE stops receivers from changing the
                    // intent.
                    PendingIntent pendingIntent = PendingIntent.getActivity(
                            context, 0,
                            notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                    );
                    NotificationManager mNotifyMgr =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    // Creating a channel that already exists changes nothing but its name and
                    // description, so calling this before every notification is harmless.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        createNotificationChannel(mNotifyMgr);
                    }

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                            context,
                            CHANNEL_ID
                    );
                    mBuilder.setContentTitle(title);
                    mBuilder.setContentText(message);
                    mBuilder.setSmallIcon(R.drawable.ic_notif);
                    mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                    mBuilder.setContentIntent(pendingIntent);
                    mBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE
                            | NotificationCompat.DEFAULT_LIGHTS);
                    mBuilder.setAutoCancel(true);
                    mBuilder.setColor(ContextCompat.getColor(context, R.color.colorAccent));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mBuilder.setChannelId(CHANNEL_ID);
                    }

                    // Because the ID is fixed, each new notification replaces the previous one
                    // instead of stacking.
                    mNotifyMgr.notify(NOTIFICATION_ID, mBuilder.build());

                }
            });
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(NotificationManager mNotifyMgr) {
        // On Android 8.0 and later the channel's importance decides how the notification alerts,
        // so PRIORITY_MAX on the builder matters only on older versions.
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel notificationChannel =
                new NotificationChannel(CHANNEL_ID, "Market Status", importance);
        notificationChannel.setDescription("Displays Notification Related to market status");
        mNotifyMgr.createNotificationChannel(notificationChannel);
    }

}
