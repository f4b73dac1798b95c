/*
 * Caches two strings, the market summary and the sector-wise summary, in their own file through
 * the singleton SharedPreferenceManager. SharedPreferenceManagerAsOfDate and
 * SharedPreferenceManagerCommision also repoint that instance. So each accessor sets this file as
 * the target just before put or get. Getters pass "" as the default for a missing entry.
 */
package com.pelvavia.sharedPreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceMarketSummary {
    private final String SHARED_PREFRENCE_NAME = "shared_pref_market_summary";

    private final String KEY_MARKET_SUMMARY_DATA = "KEY_MARKET_SUMMARY_DATA";
    private final String KEY_MARKET_SECTORWISE_DATA = "KEY_MARKET_SECTORWISE_DATA";


    private SharedPreferenceManager sharedPreferenceManager;
    /**
     * Own file handle, handed back to the shared manager on every call.
     */
    private SharedPreferences sharedPreferences;

    public SharedPreferenceMarketSummary(Context context) {
        sharedPreferences = context.getSharedPreferences(SHARED_PREFRENCE_NAME, Context.MODE_PRIVATE);
        sharedPreferenceManager = SharedPreferenceManager.getInstance(context);
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
    }

    public void setMarketSummary(String summary) {
        // Without this step the summary could be written into another wrapper's file.
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        sharedPreferenceManager.put(KEY_MARKET_SUMMARY_DATA, summary);
    }

    public String getMarketSummary() {
        // Repointing before get keeps the read on this file, even if another wrapper used the
        // singleton since the constructor ran.
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        return sharedPreferenceManager.get(KEY_MARKET_SUMMARY_DATA, "");
    }

    public void setSectorwiseSummary(String summary) {
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        sharedPreferenceManager.put(KEY_MARKET_SECTORWISE_DATA, summary);
    }

    public String getSectorwiseSummary() {
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        return sharedPreferenceManager.get(KEY_MARKET_SECTORWISE_DATA, "");
    }
}
