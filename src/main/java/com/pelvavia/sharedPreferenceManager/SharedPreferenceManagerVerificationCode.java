/*
 * Holds a single verification code string in its own file through a private
 * SharedPreferenceManager set up in the constructor. getVerificationCode uses the one-argument
 * get, unlike the other wrappers here that pass a default. removeSharedPreference calls the
 * manager's no-argument removal.
 */
package com.pelvavia.sharedPreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceManagerVerificationCode {
    public final  String SHARED_PREFRENCE_NAME = "shared_pref_verification_code";
    private final String VERIFICATION_CODE_KEY = "verification_code_id";


    SharedPreferenceManager sharedPreferenceManager;

    public SharedPreferenceManagerVerificationCode(Context context){
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFRENCE_NAME, context.MODE_PRIVATE);
        sharedPreferenceManager = new SharedPreferenceManager(context);
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
    }

    Context context;

    public void setVerificationCode(String verificationCode){
        sharedPreferenceManager.put(VERIFICATION_CODE_KEY, verificationCode);
    }

    public String getVerificationCode(){
        // No default is passed here, so what comes back for a missing code is decided by the
        // manager's one-argument get.
        return sharedPreferenceManager.get(VERIFICATION_CODE_KEY);
    }

    public void removeSharedPreference(){
        sharedPreferenceManager.removeSharedPreference();
    }
}
