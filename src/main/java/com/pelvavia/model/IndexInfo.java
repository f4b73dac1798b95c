/*
 * Gson model of one market index reading, with value, high, low, changes and turnover.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;

public class IndexInfo {

    public IndexInfo() {
    }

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

    @SerializedName("Date")
        public String strDate;


    /**
     * Returns the index name, or the placeholder Select Index when no name is set, as for a
     * default-constructed instance.
     */
    @Override
    public String toString() {
        return indexName == null ? "Select Index" : indexName;
    }
}
