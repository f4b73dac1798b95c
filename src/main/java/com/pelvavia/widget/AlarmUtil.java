/*
 * Schedules and cancels a repeating broadcast that asks IndexWidget to refresh. Both methods
 * rebuild the same PendingIntent, so clearUpdate's cancel matches the alarm that scheduleUpdate
 * set.
 */
package com.pelvavia.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmUtil {

    public static void scheduleUpdate(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = getAlarmIntent(context);
        // Cancelling first keeps repeated calls from stacking alarms.
        alarmManager.cancel(pendingIntent);

        //  Every 15 minutes
        long interval = AlarmManager.INTERVAL_FIFTEEN_MINUTES;
        // RTC does not wake the device, and the first alarm fires one interval from now.
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval,
                interval, pendingIntent);
    }

    private static PendingIntent getAlarmIntent(Context context) {
        Intent indexWidget = new Intent(context, IndexWidget.class);
        indexWidget.setAction(IndexWidget.WIDGET_UPDATE);
        indexWidget.putExtra(IndexWidget.SHOW_REFRESH, false);
        // The same component, action and request code 0 make this intent match the scheduled one,
        // which is what lets cancel find it.
        return PendingIntent.getBroadcast(context, 0, indexWidget, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void clearUpdate(Context context) {
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(getAlarmIntent(context));
    }
}
