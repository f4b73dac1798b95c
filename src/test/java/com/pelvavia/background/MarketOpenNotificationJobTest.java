/*
 * Tests the market-open notification path: LocalNotificationService's work handler, the daily
 * alarm it sets, and the alarm the splash screen sets. The class starts the replacement server
 * once and sets its stored market status to "Open" for every test. runWork builds the service,
 * calls its protected onHandleWork by reflection with an intent for the given action, then polls
 * and returns whatever notifications the NotificationManager shadow holds. In the first test, two
 * runs with the alarm action are needed. After the first, the server's open time is stored and an
 * alarm scheduled; the second posts the notification.
 */
package com.pelvavia.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.pelvavia.helper.NewMenuManager;
import com.pelvavia.sections.menu.GridMenuActivity;
import com.pelvavia.sections.notification.localNotification.LocalNotificationPublisher;
import com.pelvavia.sections.notification.localNotification.LocalNotificationService;
import com.pelvavia.server.ReplacementServer;
import com.pelvavia.sections.splash.presentation.SplashActivity;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerFirstAppLaunch;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerMarketOpenTime;
import com.pelvavia.testing.WaitKt;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;

/** The daily market-open notification, scheduled from the open time the server gives. */
@RunWith(RobolectricTestRunner.class)
public class MarketOpenNotificationJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = Net.start();
        // Editing the stored market data makes the server report the market as open for all tests
        // in the class.
        server.store().part("market").getAsJsonObject("marketHours").addProperty("status", "Open");
    }

    /** The queued work, as JobIntentService hands it to the service. */
    private static List<Notification> runWork(String action) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalNotificationService service = Robolectric.buildService(LocalNotificationService.class).create().get();
        // onHandleWork is called directly by reflection instead of through the enqueue path.
        Method work = LocalNotificationService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(service, new Intent(action));
        // Up to 50 rounds 100 ms apart, about five seconds, run main-looper tasks and stop at the
        // first posted notification. If none comes, the full wait passes and an empty list is
        // returned.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            if (!shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty()) break;
        }
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aChangedOpenTimeReschedulesThenAnOpenMarketNotifiesAndOpensLiveTrading() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceManagerMarketOpenTime openTime = new SharedPreferenceManagerMarketOpenTime(app);
        // The first run posts nothing; afterwards the stored open time equals the server's.
        assertTrue(runWork("com.pelvavia.alarmaction").isEmpty());
        String serverOpen = server.store().part("market").getAsJsonObject("marketHours").get("open").getAsString();
        assertEquals(serverOpen, openTime.getMarketOpenTime());

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // The alarm's trigger time, formatted as hours and minutes in the default time zone, must
        // equal the server's open time; for example, a trigger at 9:05 local time formats as
        // "09:05". The alarm must also repeat daily.
        assertEquals(serverOpen, String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

        List<Notification> shown = runWork("com.pelvavia.alarmaction");
        assertEquals(1, shown.size());
        // The content intent is read back from its PendingIntent's shadow. It must open
        // GridMenuActivity on the live-trading option and be flagged as coming from a
        // notification.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(GridMenuActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(NewMenuManager.LIVE_TRADING_ID, open.getIntExtra("redirectToSelectedMenuOption", 0));
        assertTrue(open.getBooleanExtra("redirectedFromNotif", false));
    }

    @Test
    public void afterBootTheAlarmIsOnlyReArmed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new SharedPreferenceManagerMarketOpenTime(app).setMarketOpenTime(
                server.store().part("market").getAsJsonObject("marketHours").get("open").getAsString());
        // With the open time already stored, the boot action posts nothing and leaves exactly one
        // scheduled alarm.
        assertTrue(runWork(Intent.ACTION_BOOT_COMPLETED).isEmpty());
        assertEquals(1, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }

    @Test
    public void theSplashSchedulesForTomorrowOnceTheOpenTimeHasPassed() {
        Application app = RuntimeEnvironment.getApplication();
        new SharedPreferenceManagerFirstAppLaunch(app).setIsFirstLaunch(false);
        // An open time of 00:00 has passed at any moment after midnight, so the splash has to
        // schedule for a later time.
        new SharedPreferenceManagerMarketOpenTime(app).setMarketOpenTime("00:00");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The alarms are checked only after the splash has started its next screen, waiting up to
        // the bound given to waitUntil.
        WaitKt.waitUntil(10, () -> shadowOf(splash).peekNextStartedActivity() != null);
        boolean tomorrow = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // At least one alarm must target LocalNotificationPublisher and trigger after the
            // current time. Other alarms do not affect the result.
            tomorrow |= LocalNotificationPublisher.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())
                    && alarm.triggerAtTime > System.currentTimeMillis();
        }
        assertTrue(tomorrow);
    }
}
