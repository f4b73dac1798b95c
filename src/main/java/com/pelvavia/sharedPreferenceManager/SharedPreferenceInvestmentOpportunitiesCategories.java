/*
 * Saves and returns one category string in a dedicated preferences file through the shared
 * SharedPreferenceManager. Other helpers move that singleton too, so each call first retargets it
 * to this file.
 */
package com.pelvavia.sharedPreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceInvestmentOpportunitiesCategories {
    private final String SHARED_PREFRENCE_NAME = "shared_pref_investment_opportunities_cat";
    private SharedPreferenceManager sharedPreferenceManager;
    private SharedPreferences sharedPreferences;
    private final String KEY_INVESTMENT_OPP_CATEGORY_DATA = "KEY_INVESTMENT_OPP_CATEGORY_DATA";

    public SharedPreferenceInvestmentOpportunitiesCategories(Context context) {
        sharedPreferences = context.getSharedPreferences(SHARED_PREFRENCE_NAME, Context.MODE_PRIVATE);
        sharedPreferenceManager = SharedPreferenceManager.getInstance(context);
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
    }

    public void setCategories(String catData) {
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        // put drops a null catData, and the previous value stays stored.
        sharedPreferenceManager.put(KEY_INVESTMENT_OPP_CATEGORY_DATA, catData);
    }
    public String getCategories() {
       sharedPreferenceManager.setSharedPreference(sharedPreferences);
       // Returns "" rather than null when no categories were saved.
       return sharedPreferenceManager.get(KEY_INVESTMENT_OPP_CATEGORY_DATA, "");
    }
}
