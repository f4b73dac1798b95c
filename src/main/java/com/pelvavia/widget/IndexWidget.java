/*
 * App widget that shows a list of index values under a header with either an update time or a
 * terms prompt. The public onUpdate runs from the system or from onReceive on a WIDGET_UPDATE
 * broadcast, sent by the alarm or the refresh button. It reschedules the alarm and binds each
 * widget's list to IndexWidgetService and its click intents. The private onUpdate then checks the
 * first-launch flag: if set, it shows a prompt opening SplashActivity; otherwise it fetches
 * through IndexWidgetApiService and on success reveals the list and timestamp.
 */
package com.pelvavia.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.TaskStackBuilder;

import com.pelvavia.R;
import com.pelvavia.api.Callback;
import com.pelvavia.sections.index_subindex.interactors.FetchIndex;
import com.pelvavia.sections.main.MainActivity;
import com.pelvavia.sections.splash.presentation.SplashActivity;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerFirstAppLaunch;
import com.pelvavia.utility.DateUtility;

import java.util.Calendar;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Implementation of App Widget functionality.
 */
@AndroidEntryPoint
public class IndexWidget extends Hilt_IndexWidget {

    /**
     * Sent by the AlarmUtil alarm and by the refresh button; onReceive compares against it to
     * start an update.
     */
    public static final String WIDGET_UPDATE = "com.nepalipiasa.widget.WIDGET_UPDATE";
    public static final String SHOW_REFRESH = "SHOW_REFRESH";

    /**
     * The private onUpdate hands this to IndexWidgetApiService, so it must be set before an update
     * runs.
     */
    @Inject
    public FetchIndex fetchIndex;

    /**
     * Lets a Dagger factory build the widget with a ready FetchIndex.
     */
    public IndexWidget(FetchIndex fetchIndex) {
        this.fetchIndex = fetchIndex;
    }

    public IndexWidget() {

    }

    /**
     * Binds one widget's list to the remote adapter and sets its row-click template and refresh
     * button before pushing the full layout.
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {

        Intent intent = new Intent(context, IndexWidgetService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // WHEN WE CALL FOR THE SECOND TIME, WE CONSIDER IT A NEW INSTANCE. IN ORDER TO AVOID THAT, WE SET ITS URI
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.layout_widget_index);
        rv.setRemoteAdapter(R.id.widgetIndexInfoList, intent);

        Intent widgetNavigation = new Intent(context, MainActivity.class);
        // Each row's fill-in intent is merged into this template, and FLAG_MUTABLE is needed so
        // those extras can be added.
        rv.setPendingIntentTemplate(R.id.widgetIndexInfoList,
                TaskStackBuilder.create(context)
                        .addNextIntentWithParentStack(widgetNavigation).getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));

        // The refresh button broadcasts WIDGET_UPDATE back to this receiver with SHOW_REFRESH set.
        PendingIntent pIntent = getPendingSelfIntent(context, WIDGET_UPDATE, true);
        rv.setOnClickPendingIntent(R.id.ivRefreshData, pIntent);

        // Asks the list's remote adapter to reload its rows before the new views are pushed.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId,
                R.id.widgetIndexInfoList);
        appWidgetManager.updateAppWidget(appWidgetId, rv);
    }

    private static PendingIntent getPendingSelfIntent(Context context, String intentAction, boolean isFromRefreshBtn) {
        Intent intent = new Intent(context, IndexWidget.class);
        intent.setAction(intentAction);

        // Only a true flag is stored; with false the intent carries no SHOW_REFRESH extra at all.
        if (isFromRefreshBtn)
            intent.putExtra(SHOW_REFRESH, isFromRefreshBtn);
        // FLAG_UPDATE_CURRENT replaces the extras of any existing matching PendingIntent with
        // these ones.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        //  Schedule next update
        AlarmUtil.scheduleUpdate(context);

        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }

        // After every widget is bound, the private overload chooses the header and fetches data;
        // it updates every placed widget id, not only appWidgetIds.
        onUpdate(context);
    }

    private void onUpdate(final Context context) {
        // getIsFirstLaunch returning true is treated as terms not yet accepted.
        SharedPreferenceManagerFirstAppLaunch sharedPreferenceManagerTCAccepted = new SharedPreferenceManagerFirstAppLaunch(context);
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.layout_widget_index);

        if (sharedPreferenceManagerTCAccepted.getIsFirstLaunch()) {
            //  Terms and condition not accepted
            rv.setTextViewText(R.id.txtTermsConditionNotAccepted,
                    Html.fromHtml(context.getString(R.string.widget_accept_terms_condition)));

            Intent intent = new Intent(context, SplashActivity.class);
            // Tells SplashActivity that the launch came from the widget.
            intent.putExtra(SplashActivity.isFromWidget, true);


            // FLAG_ONE_SHOT lets this prompt intent fire only once.
            rv.setOnClickPendingIntent(R.id.txtTermsConditionNotAccepted,
                    TaskStackBuilder.create(context).addNextIntentWithParentStack(
                            intent).getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));

            rv.setViewVisibility(R.id.txtTermsConditionNotAccepted, View.VISIBLE);
            // Hides the list wrapper and subtitle, so only the title and the prompt remain.
            rv.setViewVisibility(R.id.llLayoutWrapper, View.GONE);
            rv.setViewVisibility(R.id.appwidgetSubTitle, View.GONE);
            rv.setViewVisibility(R.id.appwidgetSubTitle, View.GONE);
            rv.setTextViewText(R.id.appwidgetTitle, context.getString(R.string.app_name));
            refreshView(context, rv);
        } else {
            //  Terms and condition accepted

            IndexWidgetApiService indexWidgetApiService = new IndexWidgetApiService(fetchIndex);
            indexWidgetApiService.fetchIndexData(context, new Callback() {
                @Override
                public void onSuccess(Object mResult) throws Exception {
                    // Uses the device time at the moment the fetch succeeded, formatted by
                    // DateUtility.
                    String appwidgetSubTitle = "Updated On " + DateUtility.getAsOfDateTime(Calendar.getInstance().getTimeInMillis());
                    RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.layout_widget_index);
                    rv.setTextViewText(R.id.appwidgetSubTitle, appwidgetSubTitle);
                    rv.setTextViewText(R.id.appwidgetTitle, context.getString(R.string.title_index_info));
                    rv.setViewVisibility(R.id.ivRefreshData, View.VISIBLE);
                    rv.setViewVisibility(R.id.llLayoutWrapper, View.VISIBLE);
                    rv.setViewVisibility(R.id.appwidgetSubTitle, View.VISIBLE);
                    rv.setViewVisibility(R.id.txtTermsConditionNotAccepted, View.GONE);
                    // The qualified call reaches the outer private refreshView from inside the
                    // anonymous Callback.
                    IndexWidget.this.refreshView(context, rv);
                }

                // On error nothing is pushed, so the widget keeps its previous views.
                @Override
                public void onError(String errMsg) {
                }
            });
        }


    }

    /**
     * Pushes rv to every placed IndexWidget and first asks each list to reload its rows.
     * partiallyUpdateAppWidget applies only the actions in rv, so the adapter and click bindings
     * from updateAppWidget stay in place.
     */
    private void refreshView(Context context, RemoteViews rv) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context, IndexWidget.class);
        appWidgetManager.notifyAppWidgetViewDataChanged(
                appWidgetManager.getAppWidgetIds(thisWidget),
                R.id.widgetIndexInfoList);
        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), rv);
    }

    @Override
    public void onDisabled(Context context) {
        // Runs when the last widget is removed and stops the periodic alarm.
        AlarmUtil.clearUpdate(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must run first: the Hilt base class injects fetchIndex here, and AppWidgetProvider
        // dispatches standard actions such as update.
        super.onReceive(context, intent);
        if (WIDGET_UPDATE.equals(intent.getAction())) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // The custom action carries no ids, so every placed widget id is looked up and
            // refreshed.
            onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(new ComponentName(context, IndexWidget.class)));
        }
    }
}
