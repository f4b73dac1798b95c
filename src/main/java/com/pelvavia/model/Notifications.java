/*
 * A stock notification: id, symbol, message and date come from annotated JSON keys, while the
 * other public fields keep their own names; instances sort in descending id order.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;

public class Notifications implements Comparable<Notifications> {
    @SerializedName("NotMessageID")
    public long id;

    @SerializedName("StockSymbol")
    public String stockSymbol;

    @SerializedName("Message")
    public String message;

    @SerializedName("Date")
    public String date;

    /**
     * Starts at -1 rather than Java's default 0, so an instance whose type was never assigned can
     * be told apart from type 0.
     */
    public int type = -1;

    public boolean IsUpperTargetMet;

    public boolean IsLowerTargetMet;

    public String stockName;

    public int AlertID;

    public Notifications() {


    }

    // Newest (highest id) first
    @Override
    public int compareTo(Notifications o) {
        if (this.id > o.id) {
            return -1;
        } else if (this.id < o.id) {
            return 1;
        } else {
            return 0;
        }
    }
}
