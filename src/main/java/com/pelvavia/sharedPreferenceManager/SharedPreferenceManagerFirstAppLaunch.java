/*
 * Holds onboarding state in one private file: whether this is the first launch, a registration
 * detail string and whether the user is verified. Every setter writes with apply, which updates
 * the in-memory values at once and writes to disk in the background.
 */
package com.pelvavia.sharedPreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceManagerFirstAppLaunch {
    Context context;
    public static final String  SHARED_PREFERENCE_NAME = "shared_pref_is_first_login";
    SharedPreferences sharedPreferences;
    private final String IS_FIRST_LOGIN = "is_first_login";
    private final String REGISTER_DETAIL = "register_detail";
    private final String IS_VERIFIED = "is_verified";

    public SharedPreferenceManagerFirstAppLaunch(Context context){
        this.context = context;
        // The file is opened once here, and every accessor uses this handle.
        sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public void setIsFirstLaunch(boolean isFirstLaunch){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_FIRST_LOGIN, isFirstLaunch);
        editor.apply();
    }

    public boolean getIsFirstLaunch(){
        // Defaults to true, so a fresh install reads as a first launch until
        // setIsFirstLaunch(false) is called.
        return sharedPreferences.getBoolean(IS_FIRST_LOGIN, true);
    }

    public void setRegisterDetail(String json){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(REGISTER_DETAIL, json);
        editor.apply();
    }

    public String getRegisterDetail(){
        return sharedPreferences.getString(REGISTER_DETAIL, "");
    }

    /**
     * Writes an empty string instead of removing the key; getRegisterDetail returns "" in both
     * cases.
     */
    public void clearRegisterDetail(){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(REGISTER_DETAIL, "");
        editor.apply();
    }

    public void setIsVerified(boolean isVerified){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_VERIFIED, isVerified);
        editor.apply();
    }

    public boolean getIsVerified(){
        // Defaults to false, so a user counts as unverified until setIsVerified(true) is called.
        return sharedPreferences.getBoolean(IS_VERIFIED, false);
    }
}
