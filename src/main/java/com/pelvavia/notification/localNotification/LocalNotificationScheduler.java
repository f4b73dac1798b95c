/*
 * Sets a daily inexact RTC_WAKEUP alarm that broadcasts ALARM_ACTION to LocalNotificationPublisher
 * at the stored market open time. scheduleNotification is called again when that time changes or
 * after a reboot. If any step throws, the error is printed and no alarm is set.
 */
package com.pelvavia.notification.localNotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerMarketOpenTime;
import com.pelvavia.utility.Utility;

import java.util.Calendar;

public class LocalNotificationScheduler {
    private static final String ALARM_ACTION = "com.pelvavia.alarmaction";
    Context context;

    public LocalNotificationScheduler(Context context) {
        this.context = context;
    }

    public void scheduleNotification() {
        try {
            Intent alarmIntent = new Intent(context, LocalNotificationPublisher.class);
            alarmIntent.setAction(ALARM_ACTION);
            // Request code 0 and a fixed action build a matching PendingIntent on every call, and
            // AlarmManager cancels an alarm with the same PendingIntent before setting the new
            // one, so only one daily alarm exists.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Calendar calendar = Calendar.getInstance();
            SharedPreferenceManagerMarketOpenTime sharedPreferenceManagerMarketOpenTime = new SharedPreferenceManagerMarketOpenTime(context);
            String alarmTime = sharedPreferenceManagerMarketOpenTime.getMarketOpenTime();
            // The stored time is read as hour:minute in 24-hour form; when it is empty the
            // calendar stays at now and the first alarm is due at once.
            if (!alarmTime.isEmpty()) {
                String[] split = alarmTime.split(":");
                if (split.length > 0) {
                    Utility.showLog("alarm time hour", split[0]);
                    Utility.showLog("alarm time min", split[1]);
                    calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(split[0]));
                    calendar.set(Calendar.MINUTE, Integer.valueOf(split[1]));
                    calendar.set(Calendar.SECOND, 0);
                }
                Calendar calendar2 = Calendar.getInstance();
                // If today's time has passed, the first alarm moves to tomorrow: with "09:30"
                // stored at 10:15, it starts tomorrow at 09:30 and repeats daily.
                if (calendar2.after(calendar)) {
                    calendar.add(Calendar.DATE, 1);
                }
            }
            Utility.showLog("alarm time", "" + calendar.getTimeInMillis());
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Inexact repeating lets the system batch the alarm, so it may fire some time after
            // the set minute.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
