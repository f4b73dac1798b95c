/*
 * Pairs a code with a description, both filled by Gson from the ISINCode and ISINDesc keys and
 * readable or replaceable through plain accessors.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;

public class ISID {

    @SerializedName("ISINCode")
    private String ISINCode;

    @SerializedName("ISINDesc")
    private String ISINDesc;

    public String getISINCode() {
        return ISINCode;
    }

    public String getISINDesc() {
        return ISINDesc;
    }

    public void setISINCode(String ISINCode) {
        this.ISINCode = ISINCode;
    }

    public void setISINDesc(String ISINDesc) {
        this.ISINDesc = ISINDesc;
    }
}
