/*
 * Gson-mapped market state: an open flag, the opening time and the as-of date; the constructor
 * sets only the flag and the date, so marketOpenTime stays null.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;

public class MarketStatus {
    @SerializedName("Status")
    public boolean status;

    @SerializedName("MarketOpenTime")
    public String marketOpenTime;

    @SerializedName("AsOfDate")
    public String asOfDate;

    public MarketStatus( boolean status, String asOfDate) {
        this.status = status;
        this.asOfDate = asOfDate;
    }

}
