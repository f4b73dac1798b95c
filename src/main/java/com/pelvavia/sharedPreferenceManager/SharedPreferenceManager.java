/*
 * Process-wide wrapper around one SharedPreferences with typed get, put and remove helpers.
 * getInstance creates a single instance lazily, opened on the NEPALI_PAISA_SHARED_PREFERENCE file.
 * setSharedPreference swaps the file that all later calls use, so code sharing the instance must
 * set its file before each access. Writes use apply(), which updates memory at once and disk in
 * the background.
 */
package com.pelvavia.sharedPreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceManager {
    public static final String NEPALI_PAISA_SHARED_PREFERENCE = "NEPALI_PAISA_SHARED_PREFERENCE";
    public final String USER_PREFERENCE = "user_preferences";
    public final String LOGIN_USER_PREFERENCE = "login_user_preference";
    Context context;
    /**
     * The file every method reads and writes; setSharedPreference changes it for all holders of
     * the instance.
     */
    SharedPreferences sharedPreferences;

    private static SharedPreferenceManager INSTANCE;

    /**
     * synchronized so that concurrent first calls cannot create two instances. Once the instance
     * exists, the context argument of later calls is ignored.
     */
    public static synchronized SharedPreferenceManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new SharedPreferenceManager(context);
        }
        return INSTANCE;
    }

    SharedPreferenceManager(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(NEPALI_PAISA_SHARED_PREFERENCE, Context.MODE_PRIVATE);
    }

    public String get(String shard_preference_id) {
        // Returns null when the key is absent.
        return sharedPreferences.getString(shard_preference_id, null);
    }

    public String get(String shard_preference_id, String defaultValue) {
        return sharedPreferences.getString(shard_preference_id, defaultValue);
    }

    public void put(String shard_preference_id, String storeValue) {
        // A null value is skipped rather than removing the key. toString() on a String returns the
        // same string.
        if (storeValue != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(shard_preference_id, storeValue.toString());
            editor.apply();
        }
    }

    public void putBoolean(String shard_preference_id, Boolean storeValue) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Boolean is unboxed here, so a null storeValue throws a NullPointerException.
        editor.putBoolean(shard_preference_id, storeValue);
        editor.apply();
    }

    public Boolean getBoolean(String shard_preference_id, boolean default_value) {
        return sharedPreferences.getBoolean(shard_preference_id, default_value);
    }

    public void putInt(String shard_preference_id, int storeValue) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(shard_preference_id, storeValue);
        editor.apply();
    }

    public int getInt(String shard_preference_id, int defaultValue) {
        return sharedPreferences.getInt(shard_preference_id, defaultValue);
    }

    public void putFloat(String shard_preference_id, float storeValue) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(shard_preference_id, storeValue);
        editor.apply();
    }

    public float getFloat(String shard_preference_id, float defaultValue) {
        return sharedPreferences.getFloat(shard_preference_id, defaultValue);
    }

    /**
     * Clears only the file currently selected, not other files the instance has pointed at.
     */
    public void removeSharedPreference() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    public void removeSharedPreference(String key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }

    public void setSharedPreference(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }
}
