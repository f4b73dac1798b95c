/*
 * Stores a single file URL string in its own preferences file and reads it back, returning an
 * empty string when nothing is saved.
 */
package com.pelvavia.sharedPreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesFileUrlLink {
    private final String FILE_URL = "file_url";
    public final String SHARED_PREFRENCE_NAME = "shared_pref_file_url";
    SharedPreferenceManager sharedPreferenceManager;
    private Context context;

    public SharedPreferencesFileUrlLink(Context context) {
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFRENCE_NAME, Context.MODE_PRIVATE);
        // The manager comes from getInstance rather than a constructor, and is then pointed at
        // this file before any put or get.
        sharedPreferenceManager = SharedPreferenceManager.getInstance(context);
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
    }

    public void setUrlDetails(String newsApi) {
        // A null argument is ignored, which leaves the previously stored URL in place.
        if (newsApi != null) {
            sharedPreferenceManager.put(FILE_URL, newsApi);
        }
    }

    public String getFileUrlDetail() {
        return sharedPreferenceManager.get(FILE_URL, "");
    }

    public String getNewsImageUrl() {
        return "";
    }

    public void clearSharedPreference() {
        sharedPreferenceManager.removeSharedPreference();
    }
}
