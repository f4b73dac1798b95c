/*
 * Carries numeric settings read from JSON by Gson into public fields. A field stays 0 when its key
 * is missing.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;

public class GeneralSettings {

    @SerializedName("GeneralSettingID")
    public int generalSettingId;

    @SerializedName("IndividualCapitalGainRate")
    public double individualCapitalGainRate;

    @SerializedName("InstitutionalCapitalGainRate")
    public double institutionalCapitalGainRate;

    @SerializedName("NameTransferFee")
    public double nameTransferFee;

    /**
     * Stored as a double with no scaling applied here, so any conversion of this rate is left to
     * the code that reads it.
     */
    @SerializedName("SeboCommissionRate")
    public double seboCommissionRate;

    public GeneralSettings() {

    }
}
