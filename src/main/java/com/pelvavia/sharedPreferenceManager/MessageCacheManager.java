package com.pelvavia.sharedPreferenceManager;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Caches server JSON objects by key in the preferences file set through setSharedPreference.
 */
public class MessageCacheManager {
    SharedPreferences sharedPreferences;

    public MessageCacheManager() {
    }

    public void setSharedPreference(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Returns null when the key is absent or its value is not a JSON object.
     */
    public JSONObject get(String key) {
        String stored = sharedPreferences.getString(key, null);
        if (stored == null) {
            return null;
        }
        try {
            return new JSONObject(stored);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A null value is ignored and any existing value stays.
     */
    public void put(String key, JSONObject value) {
        if (value != null) {
            sharedPreferences.edit().putString(key, value.toString()).apply();
        }
    }

    public void removeSharedPreference(String key) {
        sharedPreferences.edit().remove(key).apply();
    }
}
