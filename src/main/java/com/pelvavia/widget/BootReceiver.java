/*
 * Re-arms the periodic IndexWidget refresh on any broadcast it receives, but only when at least
 * one widget instance is placed. With none placed, no alarm is set.
 */
package com.pelvavia.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName appWidget = new ComponentName(context, IndexWidget.class);
        int[] appWidgetsIds = appWidgetManager.getAppWidgetIds(appWidget);
        boolean isWidgetPresent = appWidgetsIds.length > 0;
        if (isWidgetPresent) {
           AlarmUtil.scheduleUpdate(context);
        }

    }
}
