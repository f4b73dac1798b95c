/*
 * Receives the scheduled alarm and hands the market-status check to a background service: the job
 * queue of LocalNotificationService from API 21 up, or LocalNotificationSupportService started
 * directly below it.
 */
package com.pelvavia.notification.localNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class LocalNotificationPublisher extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent service = new Intent(context, LocalNotificationService.class);
            if (intent.getAction() != null)
                service.setAction(intent.getAction());
            // The received intent is enqueued as it is, so its action reaches onHandleWork, which
            // checks it for boot completed.
            LocalNotificationService.enqueueWork(context, intent);
        } else {
            Intent service = new Intent(context, LocalNotificationSupportService.class);
            if (intent.getAction() != null)
                service.setAction(intent.getAction());
            context.startService(service);
        }
    }
}
