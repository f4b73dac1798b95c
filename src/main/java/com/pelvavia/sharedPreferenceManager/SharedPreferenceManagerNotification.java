/*
 * Reads and writes on/off switches for four kinds of notification, plus a flag that records a
 * price alert notification. It goes through a SharedPreferenceManager made with new. The
 * constructor never calls setSharedPreference, so these keys land in whatever file that manager
 * uses by default, not in a file named here. The four notification switches default to true, so
 * they read as enabled until turned off. The price alert flag defaults to false.
 */
package com.pelvavia.sharedPreferenceManager;

import android.content.Context;

import com.pelvavia.app.PelvaViaApplication;
import com.pelvavia.model.Client;

public class SharedPreferenceManagerNotification {
    SharedPreferenceManager sharedPreferenceManager = null;

    Context context;
    Client loggedInUser;


    /**
     * The keys are public, so other code can read the same entries; renaming one leaves values
     * saved under the old name unreachable.
     */
    public final String PRICE_ALERT_KEY = "np_price_alert";
    public final String NOTIFICATION_KEY = "notif_setting";
    public final String ALERT_NOTIFICATION_KEY = "alert_notif_setting";
    public final String ANNOUNCEMENT_KEY = "announcement_notif_setting";
    public final String NEWS_UPDATE_KEY = "news_update_notif_setting";
    public final String NOTIFICATION_COUNT = "np_count";

    public SharedPreferenceManagerNotification(Context context) {
        this.context = context;
        final PelvaViaApplication application = (PelvaViaApplication) context.getApplicationContext();
        sharedPreferenceManager = new SharedPreferenceManager(context);
    }


    public void setNotificationSetting(boolean flag) {
        sharedPreferenceManager.putBoolean(NOTIFICATION_KEY, flag);
    }

    public void setAlertNotificationSetting(boolean flag) {
        sharedPreferenceManager.putBoolean(ALERT_NOTIFICATION_KEY, flag);
    }

    public void setAnnouncementNotificationSetting(boolean flag) {
        sharedPreferenceManager.putBoolean(ANNOUNCEMENT_KEY, flag);
    }

    public void setNewsUpdateNotificationSetting(boolean flag) {
        sharedPreferenceManager.putBoolean(NEWS_UPDATE_KEY, flag);
    }

    /**
     * Returns true until setNotificationSetting(false) has been stored.
     */
    public boolean getNotificationSetting() {
        return sharedPreferenceManager.getBoolean(NOTIFICATION_KEY, true);
    }

    public boolean getAlertNotificationSetting() {
        return sharedPreferenceManager.getBoolean(ALERT_NOTIFICATION_KEY, true);
    }

    public boolean getAnnouncementNotificationSetting() {
        return sharedPreferenceManager.getBoolean(ANNOUNCEMENT_KEY, true);
    }

    public boolean getNewsUpdateNotificationSetting() {
        return sharedPreferenceManager.getBoolean(NEWS_UPDATE_KEY, true);
    }

    public void setPriceAlertNotif(boolean isPriceAlertNotif) {
        sharedPreferenceManager.putBoolean(PRICE_ALERT_KEY, isPriceAlertNotif);
    }

    /**
     * True only after setPriceAlertNotif(true); nothing in this class resets it, so callers clear
     * it with setPriceAlertNotif(false).
     */
    public boolean isFromPriceAlertNotif() {
        return sharedPreferenceManager.getBoolean(PRICE_ALERT_KEY, false);
    }

}
