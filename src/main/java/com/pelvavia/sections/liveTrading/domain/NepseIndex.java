/*
 * Carries one market index row that Gson fills from JSON, with each annotated field bound to the
 * key named in its annotation. Values can also be set all at once through the full constructor.
 */
package com.pelvavia.sections.liveTrading.domain;

import com.google.gson.annotations.SerializedName;

public class NepseIndex {


    @SerializedName("IndexValue")
    public double indexValue;

    @SerializedName("PercentageChange")
    public double percentageChange;

    @SerializedName("IndexHigh")
    public double indexHigh;

    @SerializedName("IndexLow")
    public double indexLow;

    @SerializedName("AbsoluteChange")
    public double absoluteChange;

    @SerializedName("StatTurnOver")
    public double statTurnOver;

    @SerializedName("IndexName")
    public String indexName;

    @SerializedName("Date")
    public String tradedDate;

    @SerializedName("IndexType")
    public int indexType;

    /**
     * With no annotation, Gson binds this to the JSON key "date" by its field name. That is
     * separate from tradedDate, which reads the text key "Date", and a missing key leaves it at 0.
     */
    public long date;

    /**
     * Gson can build instances through this empty constructor, and every field then starts at 0 or
     * null until filled.
     */
    public NepseIndex() {

    }

    /**
     * Sets all ten fields in declaration order, with no checks on range or consistency such as
     * indexLow not exceeding indexHigh.
     */
    public NepseIndex(double indexValue, double percentageChange, double indexHigh, double indexLow, double absoluteChange, double statTurnOver, String indexName, String tradedDate, int indexType, long date) {
        this.indexValue = indexValue;
        this.percentageChange = percentageChange;
        this.indexHigh = indexHigh;
        this.indexLow = indexLow;
        this.absoluteChange = absoluteChange;
        this.statTurnOver = statTurnOver;
        this.indexName = indexName;
        this.tradedDate = tradedDate;
        this.indexType = indexType;
        this.date = date;
    }
}
