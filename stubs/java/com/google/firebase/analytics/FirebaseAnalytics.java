// Stand-in for Firebase Analytics (not served by Maven Central): records logged events, the current screen and the user id in memory and sends nothing.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics sInstance;

    private final List<LoggedEvent> mEvents = Collections.synchronizedList(new ArrayList<LoggedEvent>());
    private volatile String mCurrentScreen;
    private volatile String mUserId;

    /** One logged event: its name and its parameters (null when none were given). */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public static final class Event {
        public static final String SIGN_UP = "sign_up";
        public static final String VIEW_ITEM = "view_item";
        public static final String ADD_PAYMENT_INFO = "add_payment_info";

        private Event() {
        }
    }

    public static final class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String SIGN_UP_METHOD = "method";

        private Param() {
        }
    }

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public void logEvent(String name, Bundle params) {
        mEvents.add(new LoggedEvent(name, params == null ? null : new Bundle(params)));
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        mCurrentScreen = screenName;
    }

    public void setUserId(String id) {
        mUserId = id;
    }

    /** For tests: the events logged so far, oldest first. */
    public List<LoggedEvent> getLoggedEvents() {
        synchronized (mEvents) {
            return new ArrayList<>(mEvents);
        }
    }

    /** For tests: the screen name last set. */
    public String getCurrentScreen() {
        return mCurrentScreen;
    }

    /** For tests: the user id last set. */
    public String getUserId() {
        return mUserId;
    }
}
