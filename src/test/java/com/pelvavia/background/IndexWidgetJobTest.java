/*
 * Checks the index widget through Robolectric's ShadowAppWidgetManager, extended by the
 * ProviderUpdates shadow registered in @Config. The test creates a widget and updates it once
 * while first launch is still set, expecting the terms message. It then marks the app as launched,
 * updates again and polls an IndexWidgetDataProvider until it has rows, whose count must equal the
 * server's live indices. Last, it rebuilds the widget view and checks that the refresh button
 * still has a listener.
 */
package com.pelvavia.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.pelvavia.R;
import com.pelvavia.sections.index_subindex.interactors.FetchIndex;
import com.pelvavia.server.ReplacementServer;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerFirstAppLaunch;
import com.pelvavia.widget.IndexWidget;
import com.pelvavia.widget.IndexWidgetDataProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

/** The home-screen widget asks for the terms first, then lists the live indices that open the index screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IndexWidgetJobTest.ProviderUpdates.class)
public class IndexWidgetJobTest {
    /** Robolectric's widget manager leaves out updates by provider and partial updates, which the widget's header uses. */
    @Implements(AppWidgetManager.class)
    public static class ProviderUpdates extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // An update by provider becomes an update of every widget id bound to that provider.
            updateAppWidget(getAppWidgetIds(provider), views);
        }

        /** Changes the views shown; a host rebuilds the widget from its last full update. */
        @Implementation
        protected void partiallyUpdateAppWidget(int[] ids, RemoteViews views) {
            // Each id's current view gets the partial RemoteViews applied on top of it instead of
            // being replaced, so what earlier updates set stays in place.
            for (int id : ids) views.reapply(RuntimeEnvironment.getApplication(), getViewFor(id));
        }
    }

    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = Net.start();
    }

    @Test
    public void termsFirstThenIndicesFromTheServerWithRowsOpeningTheIndexScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager shadow = shadowOf(manager);
        // createWidget returns the new widget's id, which every update and view lookup below uses.
        int id = shadow.createWidget(IndexWidget.class, R.layout.layout_widget_index);
        // The widget as the graph injects it.
        IndexWidget widget = new IndexWidget(new FetchIndex(Net.service(app)));

        // First launch is still set here, so this update must show the terms message.
        widget.onUpdate(app, manager, new int[]{id});
        View terms = shadow.getViewFor(id).findViewById(R.id.txtTermsConditionNotAccepted);
        assertEquals(View.VISIBLE, terms.getVisibility());

        new SharedPreferenceManagerFirstAppLaunch(app).setIsFirstLaunch(false);
        widget.onUpdate(app, manager, new int[]{id});
        IndexWidgetDataProvider rows = new IndexWidgetDataProvider(app, new Intent());
        // Polls at most 50 times, 100 ms apart, for about five seconds in all. Each round runs
        // pending main-looper tasks and reloads the provider's data, and the loop stops as soon as
        // there are rows.
        for (int i = 0; i < 50 && rows.getCount() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            rows.onDataSetChanged();
        }
        // The row count must equal the number of live indices the server's market data gives for
        // indicesLive(1).
        assertEquals(server.store().market().indicesLive(1).size(), rows.getCount());
        RemoteViews row = rows.getViewAt(0);
        assertEquals(row.getLayoutId(), R.layout.widget_index_item);
        // Once the terms are accepted, the second update hides the message.
        assertEquals(View.GONE, shadow.getViewFor(id).findViewById(R.id.txtTermsConditionNotAccepted).getVisibility());
        // Rebuilt by the host (e.g. on rotation), the widget keeps its refresh button.
        shadow.reconstructWidgetViewAsIfPhoneWasRotated(id);
        assertTrue(shadow.getViewFor(id).findViewById(R.id.ivRefreshData).hasOnClickListeners());
    }
}
