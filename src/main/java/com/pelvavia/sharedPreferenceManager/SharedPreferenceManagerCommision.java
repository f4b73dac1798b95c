/*
 * Stores commission and fee rates as floats in their own preference file and returns them as
 * doubles. The rates come back either as the stored percent or divided by 100 as a fraction.
 * setFromSettingClass copies four values from a GeneralSettings object, and the DMAT fee can only
 * be set through setDmatFee. Like the as-of-date store, it shares the singleton
 * SharedPreferenceManager and points it at this file before each read or write.
 */
package com.pelvavia.sharedPreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvavia.model.GeneralSettings;

public class SharedPreferenceManagerCommision {
    Context context;
    public final  String SHARED_PREFRENCE_NAME = "shared_pref_commision_rates";
    private final String SEBON_COMMISSION = "sebon";
    private final String INDIVIDUAL_CAPITALGAIN = "individual_gain";
    private final String INSITUTIONAL_CAPITALGAIN = "insititunal_gain";
    private final String NAME_TRANSFER_FEE = "nametransferfee";
    private final String DMAT_FEE = "dmat_fee";

    /**
     * Singleton shared with other wrappers; each accessor resets its target to sharedPreferences
     * before use.
     */
    private SharedPreferenceManager sharedPreferenceManager;
    private SharedPreferences sharedPreferences;

    public SharedPreferenceManagerCommision(Context context){
        this.context = context;
        sharedPreferenceManager = SharedPreferenceManager.getInstance(context);
        sharedPreferences = context.getSharedPreferences(SHARED_PREFRENCE_NAME, context.MODE_PRIVATE);
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
    }

    /**
     * Each field goes through its own setter as a separate write; the keys differ, so the order
     * does not change the result.
     */
    public void setFromSettingClass(GeneralSettings generalSettings){
        setSebonCommission(generalSettings.seboCommissionRate);
        setIndiCapitalGain(generalSettings.individualCapitalGainRate);
        setInstitutionalCapitalGain(generalSettings.institutionalCapitalGainRate);
        setNameTransferFee(generalSettings.nameTransferFee);
    }

    public void setSebonCommission(double SebonCommission){
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        // The cast to float keeps about seven significant digits, so 0.015 saved here reads back
        // as the double 0.014999999664723873.
        sharedPreferenceManager.putFloat(SEBON_COMMISSION, (float)SebonCommission);
    }

    public double getSebonCommission(){
        // Turns the stored percent into a fraction: with nothing stored, 0.015 / 100.0 gives about
        // 0.00015, subject to the float rounding above.
        return getSebonCommissionPercent() / 100.0;
    }

    public double getSebonCommissionPercent(){
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        // The default applies until a rate has been saved.
        return sharedPreferenceManager.getFloat(SEBON_COMMISSION, 0.015f);
    }

    public void setIndiCapitalGain(double indiCapitalGain){
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        sharedPreferenceManager.putFloat(INDIVIDUAL_CAPITALGAIN, (float)indiCapitalGain);
    }

    public double getIndividualCapitalgain(){
        // With the default of 5.0 percent this returns 0.05.
        return getIndividualCapitalgainPercent() / 100.0;
    }

    public double getIndividualCapitalgainPercent(){
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        return sharedPreferenceManager.getFloat(INDIVIDUAL_CAPITALGAIN, 5.0f);
    }

    public void setInstitutionalCapitalGain(double institutionalCapitalGain){
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        sharedPreferenceManager.putFloat(INSITUTIONAL_CAPITALGAIN, (float)institutionalCapitalGain);
    }

    public double getInstitutionalCapitalgain(){
        // With the default of 10.0 percent this returns 0.1.
        return getInstitutionalCapitalgainPercent() / 100.0;
    }

    public double getInstitutionalCapitalgainPercent(){
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        return sharedPreferenceManager.getFloat(INSITUTIONAL_CAPITALGAIN, 10.0f);
    }

    public void setNameTransferFee(double nameTransferFee){
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        sharedPreferenceManager.putFloat(NAME_TRANSFER_FEE, (float)nameTransferFee);
    }

    /**
     * Unlike the rate getters, returns the stored number as it is, with no division by 100.
     */
    public double getNameTransferFee(){
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        return sharedPreferenceManager.getFloat(NAME_TRANSFER_FEE, 5.0f);
    }


    public void setDmatFee(double dmatFee){
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        sharedPreferenceManager.putFloat(DMAT_FEE, (float)dmatFee);
    }

    /**
     * Returns the stored value as it is, or 25.0 when none has been set.
     */
    public double getDmatFee(){
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        return sharedPreferenceManager.getFloat(DMAT_FEE, 25.0f);
    }
}
