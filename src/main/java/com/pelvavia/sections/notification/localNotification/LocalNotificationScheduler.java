/*
 * Registers a daily repeating wake-up alarm that broadcasts ALARM_ACTION to
 * LocalNotificationPublisher at the stored market open time. scheduleNotification reads an
 * "hour:minute" string from SharedPreferenceManagerMarketOpenTime and sets today's calendar to
 * that time. If that moment has already passed, it moves the alarm to tomorrow. If the stored time
 * is empty, the first alarm is due at the current moment. Any exception is caught and printed, so
 * an unparsable stored time leaves no alarm registered by this call.
 */
package com.pelvavia.sections.notification.localNotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerMarketOpenTime;
import com.pelvavia.utility.Utility;

import java.util.Calendar;

public class LocalNotificationScheduler {
    Context context;
    private static final String ALARM_ACTION = "com.pelvavia.alarmaction";

    public LocalNotificationScheduler(Context context) {
        this.context = context;
    }

    public void scheduleNotification() {

        try {
            Intent alarmIntent = new Intent(context, LocalNotificationPublisher.class);
            alarmIntent.setAction(ALARM_ACTION);
            // Request code 0 with the same intent gives the same PendingIntent on every call, so
            // registering it again replaces the earlier alarm instead of adding a second one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Calendar calendar = Calendar.getInstance();
            SharedPreferenceManagerMarketOpenTime sharedPreferenceManagerMarketOpenTime = new SharedPreferenceManagerMarketOpenTime(context);
            String marketOpentime = sharedPreferenceManagerMarketOpenTime.getMarketOpenTime();
            if (!marketOpentime.isEmpty()) {
                String[] marketOpenTimeArray = marketOpentime.split(":");

                if (marketOpenTimeArray.length > 0) {
                    Utility.showLog("alarm time hour", marketOpenTimeArray[0]);
                    Utility.showLog("alarm time min", marketOpenTimeArray[1]);
                    calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(marketOpenTimeArray[0]));
                    calendar.set(Calendar.MINUTE, Integer.valueOf(marketOpenTimeArray[1]));
                    calendar.set(Calendar.SECOND, 0);
                }
                // Example: a stored "09:15" checked at 10:00 moves the alarm to 09:15 tomorrow,
                // while at 08:00 it stays at 09:15 today.
                if (Calendar.getInstance().after(calendar)) { // if current time is already after configured alarm time
                    calendar.add(Calendar.DATE, 1);
                }
            }
            Utility.showLog("alarm time", "" + calendar.getTimeInMillis());

            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Inexact repeating lets the system shift delivery so it can batch alarms, so the
            // broadcast can arrive some time after the open time; RTC_WAKEUP wakes the device to
            // deliver it.
            am.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY,
                    pendingIntent); //24hr = 86,400,000 milliseconds
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
