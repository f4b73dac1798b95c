/*
 * Stores one market open time string in its own file through a SharedPreferenceManager made with
 * new and pointed at that file once in the constructor. Only this class holds the instance, so no
 * repointing is needed before put or get.
 */
package com.pelvavia.sharedPreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceManagerMarketOpenTime {
    public final  String SHARED_PREFRENCE_NAME = "shared_pref_market_open";
    private final String KEY = "market_open_time";

    SharedPreferenceManager sharedPreferenceManager;

    public SharedPreferenceManagerMarketOpenTime(Context context){
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFRENCE_NAME, context.MODE_PRIVATE);
        sharedPreferenceManager = new SharedPreferenceManager(context);
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
    }

    Context context;

    public void setMarketOpenTime(String marketOpenTime){
        sharedPreferenceManager.put(KEY, marketOpenTime);
    }

    public String getMarketOpenTime(){
        // Returns "" when no open time has been saved.
        return sharedPreferenceManager.get(KEY, "");
    }
}
