/*
 * Stores one user id string in a dedicated private file through a SharedPreferenceManager made
 * here and pointed at that file once in the constructor. getUserId passes "" as the default, so a
 * missing id comes back empty and not null.
 */
package com.pelvavia.sharedPreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceManagerUserId {
    public static final String SHARED_PREFRENCE_NAME = "shared_pref_user_id";
    private final String USER_ID_KEY = "user_id";

    SharedPreferenceManager sharedPreferenceManager;

    public SharedPreferenceManagerUserId(Context context) {
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFRENCE_NAME, context.MODE_PRIVATE);
        sharedPreferenceManager = new SharedPreferenceManager(context);
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
    }

    Context context;

    public void setUserId(String userId) {
        // A later call overwrites the previous id, since there is only one key.
        sharedPreferenceManager.put(USER_ID_KEY, userId);
    }

    public String getUserId() {
        return sharedPreferenceManager.get(USER_ID_KEY, "");
    }
}
