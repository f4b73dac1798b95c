/*
 * Forwards each broadcast it receives, such as the daily alarm, to LocalNotificationService by
 * queuing the received intent as JobIntentService work under that service's fixed job ID.
 */
package com.pelvavia.sections.notification.localNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocalNotificationPublisher extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {

        Intent serviceIntent = new Intent(context, LocalNotificationService.class);
        if (intent.getAction() != null) {
            serviceIntent.setAction(intent.getAction());
        }
        LocalNotificationService.enqueueWork(context, intent);
    }
}
