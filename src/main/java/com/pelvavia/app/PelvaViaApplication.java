/*
 * Application class for Hilt injection. onCreate loads the shared typefaces into the static Fonts
 * holder, opens the private "user_preference" store, obtains the ApiRequest instance and gets the
 * analytics handle. getDefaultTracker relies on onCreate having set gAnalytics, so calling it
 * before the application is created would fail. Custom views read their typefaces straight from
 * Fonts, and the about-us text is kept in memory only, with getter and setter.
 */
package com.pelvavia.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.pelvavia.R;
import com.pelvavia.api.ApiRequest;

import dagger.hilt.android.HiltAndroidApp;

import java.util.Date;

/**
 * Fonts are loaded first in onCreate, so every PelvaViaApplication.Fonts field is set before
 * any view reads it; a view built earlier would get null typefaces.
 */
@HiltAndroidApp
public class PelvaViaApplication extends Hilt_PelvaViaApplication {
    SharedPreferences mUserPreference;
    private ApiRequest api;

    private SharedPreferences sharedPrefrences;
    /**
     * Static, so one analytics handle and one tracker serve the whole process; the tracker is
     * built lazily from this handle.
     */
    private static GoogleAnalytics gAnalytics;
    private static Tracker tracker;

    private Date previouslySetDateTime;
    // The about-us page last loaded, kept for this run of the app.
    private String aboutUs = "";

    @Override
    public void onCreate() {
        super.onCreate();
        initializeFonts();
        mUserPreference = getSharedPreferences("user_preference", Context.MODE_PRIVATE);
        // Returned by getApi; it stays null until onCreate reaches this line.
        api = ApiRequest.getInstance(this);

        gAnalytics = GoogleAnalytics.getInstance(this);
        sharedPrefrences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    }

    /**
     * Returns the shared analytics tracker, creating it on first use.
     */

    synchronized public Tracker getDefaultTracker() {
        // The method is synchronized, so two threads making the first call at once still create a
        // single tracker.
        if (tracker == null) {
            tracker = gAnalytics.newTracker(R.xml.global_tracker);
        }

        return tracker;
    }

    private void initializeFonts() {
        // The two icon faces are re-wrapped with Typeface.create at NORMAL style, while the four
        // text faces are used as loaded. A missing asset makes createFromAsset throw, which stops
        // application start-up.
        PelvaViaApplication.Fonts.FONT_ICON = Typeface.create(Typeface.createFromAsset(getAssets(), "np-font.ttf"), Typeface.NORMAL);
        PelvaViaApplication.Fonts.FONT_ICON_NEW = Typeface.create(Typeface.createFromAsset(getAssets(), "sectors.ttf"), Typeface.NORMAL);
        PelvaViaApplication.Fonts.ITALIC = Typeface.createFromAsset(getAssets(), "Roboto-LightItalic.ttf");
        PelvaViaApplication.Fonts.LIGHT = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
        PelvaViaApplication.Fonts.BOLD = Typeface.createFromAsset(getAssets(), "NotoSansDevanagari-Bold.ttf");
        PelvaViaApplication.Fonts.REGULAR = Typeface.createFromAsset(getAssets(), "NotoSansDevanagari-Regular.ttf");
    }


    public static void showLog(String TAG, String message) {
    }


    /**
     * Plain mutable statics that, in the code shown, only initializeFonts writes.
     */
    public static final class Fonts {
        public static Typeface FONT_ICON;
        public static Typeface FONT_ICON_NEW;
        public static Typeface ITALIC;
        public static Typeface LIGHT;
        public static Typeface BOLD;
        public static Typeface REGULAR;
    }

    public ApiRequest getApi() {
        return api;
    }

    public String getAboutUs() {
        return aboutUs;
    }

    /**
     * Keeps the reference as given; null is accepted and returned unchanged by getAboutUs.
     */
    public void setAboutUs(String aboutUs) {
        this.aboutUs = aboutUs;
    }
}
