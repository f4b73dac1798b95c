/*
 * Gson model of an index reading for a traded date, with a separate numeric date field.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;

public class NepseIndex {

    public NepseIndex() {
    }

    @SerializedName("Date")
    public String tradedDate;


    @SerializedName("IndexType")
    public int indexType;

    @SerializedName("IndexName")
    public String indexName;

    @SerializedName("IndexValue")
    public float indexValue;

    @SerializedName("IndexHigh")
    public float indexHigh;

    @SerializedName("IndexLow")
    public float indexLow;

    @SerializedName("AbsoluteChange")
    public float absoluteChange;

    @SerializedName("PercentageChange")
    public float percentageChange;

    @SerializedName("StatTurnOver")
    public long statTurnOver;


    /**
     * Unlike the other fields it has no SerializedName; the JSON Date key goes to tradedDate
     * instead.
     */
    public long date;

}
