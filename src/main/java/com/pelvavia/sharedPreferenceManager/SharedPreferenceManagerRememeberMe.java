/*
 * Keeps the remember-me checkbox state and the remembered user name in a dedicated file. It uses
 * its own SharedPreferenceManager instance, which the constructor points at that file.
 * clearSharedPrerence hands off to the manager's no-argument removeSharedPreference.
 */
package com.pelvavia.sharedPreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceManagerRememeberMe {
    public static final String  SHARED_PREFRENCE_NAME = "shared_pref_remember_me";
    private final String REMEMBER_ME_KEY = "remenber_me";
    private final String REMEMBER_USER_NAME = "username";

    SharedPreferenceManager sharedPreferenceManager;

    public SharedPreferenceManagerRememeberMe(Context context){
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFRENCE_NAME, context.MODE_PRIVATE);
        sharedPreferenceManager = new SharedPreferenceManager(context);
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
    }

    Context context;

    /**
     * Returns a boxed Boolean, which is false when the checkbox state was never saved.
     */
    public Boolean getCheckedStatus(){
        return sharedPreferenceManager.getBoolean(REMEMBER_ME_KEY, false);
    }

    public void setCheckedStatus(Boolean status){
        sharedPreferenceManager.putBoolean(REMEMBER_ME_KEY, status);
    }

    public void setRememberUserName(String userName){
        sharedPreferenceManager.put(REMEMBER_USER_NAME, userName);
    }

    public String getRememberUserName(){
        // Returns "" when no user name has been remembered.
        return sharedPreferenceManager.get(REMEMBER_USER_NAME, "");
    }

    /**
     * Uses the no-argument overload, unlike the keyed one in
     * SharedPreferenceManagerTotalDataCount.
     */
    public void clearSharedPrerence(){
        sharedPreferenceManager.removeSharedPreference();
    }
}
