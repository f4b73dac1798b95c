// Stand-in for Google Analytics (play-services-analytics): its classes are on Maven Central only as 8.4.0, which needs
// the matching play-services-basement and fails beside the 18.x one that Play services and Firebase messaging need.
// Keeps the trackers it makes; sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker for the configuration resource (res/xml) given. */
    public Tracker newTracker(int configResId) {
        return new Tracker(configResId);
    }
}
