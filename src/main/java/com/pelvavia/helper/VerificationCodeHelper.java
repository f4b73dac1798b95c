/*
 * Generates a four-digit code and stores it with SharedPreferenceManagerVerificationCode.
 * verifyCode checks input against whatever fetchVerificationCode last stored, and clearStoredCode
 * removes the stored code.
 */
package com.pelvavia.helper;

import android.content.Context;

import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerVerificationCode;

import java.security.SecureRandom;

public class VerificationCodeHelper {
    Context context;
    SharedPreferenceManagerVerificationCode sharedPreferenceManagerVerificationCode;
    public VerificationCodeHelper(Context context){
        this.context = context;
        sharedPreferenceManagerVerificationCode = new SharedPreferenceManagerVerificationCode(context);

    }

    public String fetchVerificationCode(){
        SecureRandom random = new SecureRandom();
        // nextInt(8999) yields 0 to 8998, so codes range from 1000 to 9998 and always have four
        // digits.
        int code = random.nextInt(8999) + 1000;
        String verificationCode = String.format("%d",code);
        sharedPreferenceManagerVerificationCode.setVerificationCode(verificationCode);
        return verificationCode;
    }

    public boolean verifyCode(String verificationCode){
        // Null input fails; otherwise the comparison with the stored code ignores case.
        if(verificationCode == null)return false;
        String reference = sharedPreferenceManagerVerificationCode.getVerificationCode();
        return reference.equalsIgnoreCase(verificationCode);
    }

    public void clearStoredCode(){
        sharedPreferenceManagerVerificationCode.removeSharedPreference();
    }
}
