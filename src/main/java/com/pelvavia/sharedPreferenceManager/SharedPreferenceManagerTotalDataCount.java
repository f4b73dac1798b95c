/*
 * Tracks one integer count of realised detail records in its own file. It uses a private
 * SharedPreferenceManager that the constructor points at that file. Clearing passes the key to the
 * manager's keyed removeSharedPreference instead of writing a value.
 */
package com.pelvavia.sharedPreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceManagerTotalDataCount {
    public static final  String SHARED_PREFRENCE_NAME = "shared_pref_total_data_count";
    private final String KEY_REALISED_DETAIL_DATA_COUNT = "key_realised_detail_data_count";

    SharedPreferenceManager sharedPreferenceManager;

    public SharedPreferenceManagerTotalDataCount(Context context){
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFRENCE_NAME, context.MODE_PRIVATE);
        sharedPreferenceManager = new SharedPreferenceManager(context);
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
    }

    Context context;

    public void setRealisedDetailCount(int realisedData){
        sharedPreferenceManager.putInt(KEY_REALISED_DETAIL_DATA_COUNT, realisedData);
    }

    public int getRealizedDetailDataCount(){
        // Returns 0 when no count is stored under the key.
        return sharedPreferenceManager.getInt(KEY_REALISED_DETAIL_DATA_COUNT, 0);
    }

    public void clearRealizedDetailDataCount(){
        // Passes only this key, so the call targets that one entry instead of the whole store.
        sharedPreferenceManager.removeSharedPreference(KEY_REALISED_DETAIL_DATA_COUNT);
    }
}
