/*
 * Holds one index record read from JSON. Gson fills each public field from the key named in its
 * @SerializedName, so a Java field can be renamed freely while the key must match the payload
 * exactly.
 */
package com.pelvavia.sections.index_subindex.domain;

import com.google.gson.annotations.SerializedName;

public class IndexInfo {

    @SerializedName("IndexValue")
    public float indexValue;
    @SerializedName("PercentageChange")
    public float percentageChange;
    @SerializedName("IndexHigh")
    public float indexHigh;
    @SerializedName("IndexLow")
    public float indexLow;
    @SerializedName("AbsoluteChange")
    public float absoluteChange;
    @SerializedName("StatTurnOver")
    public long statTurnOver;
    @SerializedName("IndexName")
    public String indexName;
    /**
     * The date is kept as the raw payload string; nothing here parses it or checks its format.
     */
    @SerializedName("Date")
    public String strDate;
    @SerializedName("IndexType")
    public int indexType;

    /**
     * Gson can build through this constructor, which leaves any field whose key is absent at 0 or
     * null.
     */
    public IndexInfo() {
    }

    public IndexInfo(float indexValue, float percentageChange, float indexHigh, float indexLow, float absoluteChange, long statTurnOver, String indexName, String strDate, int indexType) {
        this.indexValue = indexValue;
        this.percentageChange = percentageChange;
        this.indexHigh = indexHigh;
        this.indexLow = indexLow;
        this.absoluteChange = absoluteChange;
        this.statTurnOver = statTurnOver;
        this.indexName = indexName;
        this.strDate = strDate;
        this.indexType = indexType;
    }

    @Override
    public String toString() {
        // A null name yields the placeholder text instead of the word null, so an unnamed record
        // still reads sensibly wherever toString is shown.
        return indexName == null ? "Select Index" : indexName;
    }
}
