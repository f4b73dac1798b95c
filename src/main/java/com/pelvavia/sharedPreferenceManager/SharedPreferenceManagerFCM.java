/*
 * Saves a push registration id together with the app's versionCode at the time of saving. The id
 * is handed back only while the installed versionCode still matches, so after an upgrade
 * getRegistrationId returns "" until storeRegistrationId runs again. All methods read and write
 * the same private file from getGCMPreferences. They take a Context per call instead of holding
 * one. Writes use commit, which finishes the disk write before returning.
 */
package com.pelvavia.sharedPreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class SharedPreferenceManagerFCM {
    static final String TAG = "NEPALI-PAISA";
    public final String PROPERTY_REG_ID = "registration_id";
    private final String PROPERTY_APP_VERSION = "appVersion";

    /**
     * Fixed file name; every method goes through this helper so that reads see the values the
     * writes stored.
     */
    private SharedPreferences getGCMPreferences(Context context) {
        return context.getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
    }

    public void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGCMPreferences(context);
        // The version is fetched before the editor opens; if the package lookup throws, the
        // RuntimeException escapes and nothing is written.
        int appVersion = getAppVersion(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.commit();
    }

    public void clearRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Only the id is removed and the stored version stays; getRegistrationId stops at the
        // empty id before it looks at the version.
        editor.remove(PROPERTY_REG_ID);
        editor.commit();
    }

    /**
     * Reads the versionCode of this app's own package; flags of 0 request no extra package
     * details.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        // getString is given a non-null default, so an id that was never stored arrives here as
        // "".
        if (registrationId == null || registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        // Check if app was updated; if so, it must clear the registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        // A missing stored version reads as Integer.MIN_VALUE, which will not match a normal
        // versionCode, so the id is treated as stale.
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            // The stale id is reported as empty but left in storage until the next
            // storeRegistrationId replaces it.
            return "";
        }
        return registrationId;
    }
}
