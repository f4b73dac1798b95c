/*
 * Stores one fiscal year string in its own file through a SharedPreferenceManager made with new,
 * not the shared singleton. No other wrapper holds that instance, so the target set in the
 * constructor stays and the accessors do not repoint it.
 */
package com.pelvavia.sharedPreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceManagerFiscalYear {
    public final  String SHARED_PREFRENCE_NAME = "shared_pref_fiscal_year";
    private final String KEY = "fiscal_year";

    SharedPreferenceManager sharedPreferenceManager;

    public SharedPreferenceManagerFiscalYear(Context context){
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFRENCE_NAME, context.MODE_PRIVATE);
        sharedPreferenceManager = new SharedPreferenceManager(context);
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
    }

    Context context;

    public void setFiscalYear(String fiscalYear){
        sharedPreferenceManager.put(KEY, fiscalYear);
    }

    public String getFiscalYear(){
        // The default is null, not "", so callers must handle null when no fiscal year has been
        // saved.
        return sharedPreferenceManager.get(KEY, null);
    }
}
