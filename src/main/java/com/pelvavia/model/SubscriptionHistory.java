/*
 * Holds one subscription payment record and can pass it between Android components as a
 * Parcelable. fromJson lets Gson fill the annotated fields, then parses the Date key separately
 * into transactionDate. The parcel constructor and writeToParcel must handle the same five values
 * in the same order.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.GsonUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionHistory implements Parcelable {

    public SubscriptionHistory() {
    }

    @SerializedName("TxnNo")
    private int transactionNumber;

    @SerializedName("Amount")
    private double totalSubscriptionAmount;

    private Date transactionDate;

    @SerializedName("TxnDetails")
    private String txnMessage;

    @SerializedName("TxnID")
    private long txnID;

    /**
     * Any JSONException from a missing or non-string Date key is printed and swallowed. The record
     * is still returned, with transactionDate left as Gson set it, usually null.
     */
    public static SubscriptionHistory fromJson(JSONObject joSubsHistory) {
        SubscriptionHistory history = GsonUtils.fromJson(joSubsHistory.toString(), SubscriptionHistory.class);

        try {
            history.setTransactionDate(DateUtility.getDateFromServerString(joSubsHistory.getString("Date")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return history;
    }

    public double getTotalSubscriptionAmount() {
        return totalSubscriptionAmount;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public int getTransactionNumber() {
        return transactionNumber;
    }

    public long getTxnID() {
        return txnID;
    }

    public String getTxnMessage() {
        return txnMessage;
    }

    public void setTotalSubscriptionAmount(double totalSubscriptionAmount) {
        this.totalSubscriptionAmount = totalSubscriptionAmount;
    }

    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTransactionNumber(int transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public void setTxnID(long txnID) {
        this.txnID = txnID;
    }

    public void setTxnMessage(String txnMessage) {
        this.txnMessage = txnMessage;
    }

    /////////-------PARCEL IMPLEMENTATION---------///////////
    protected SubscriptionHistory(Parcel in) {
        // A -1 marks a null date, matching writeToParcel. A Date whose millisecond value is itself
        // -1 would therefore also read back as null.
        long tmpTransactionDate = in.readLong();
        this.transactionDate = tmpTransactionDate != -1 ? new Date(tmpTransactionDate) : null;
        // A Parcel has no keys, so these reads must keep the exact type and order of the writes in
        // writeToParcel. A mismatch shifts every later value.
        this.transactionNumber = in.readInt();
        this.totalSubscriptionAmount = in.readDouble();
        this.txnMessage = in.readString();
        this.txnID = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Date is not written directly, so it travels as epoch milliseconds, with -1 standing for
        // null.
        dest.writeLong(this.transactionDate != null ? this.transactionDate.getTime() : -1);
        dest.writeInt(this.transactionNumber);
        dest.writeDouble(this.totalSubscriptionAmount);
        dest.writeString(this.txnMessage);
        dest.writeLong(this.txnID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild instances, and newArray to size typed arrays when
     * unparcelling lists.
     */
    public static final Parcelable.Creator<SubscriptionHistory> CREATOR = new Parcelable.Creator<SubscriptionHistory>() {
        @Override
        public SubscriptionHistory createFromParcel(Parcel source) {
            return new SubscriptionHistory(source);
        }

        @Override
        public SubscriptionHistory[] newArray(int size) {
            return new SubscriptionHistory[size];
        }
    };
}
