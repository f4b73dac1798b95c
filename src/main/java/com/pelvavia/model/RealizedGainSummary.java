/*
 * Realized totals for a date: share count, revenue, investment, profit amount and profit percent.
 * Gson reads them from JSON, and they pass between components as a Parcelable. The parcel format
 * follows the constructor's argument order, date first and shareQty last, rather than declaration
 * order. writeToParcel and the Parcel constructor must keep that order in step.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RealizedGainSummary implements Parcelable {

    /*    "ShareQty": 0,
    "Date": "2016-02-01T07:47:38.671Z",
    "Revenue": 0,
    "ProfitAmt": 0,
    "ProfitPercent": 0,
    "Investment": 0*/
    @SerializedName("ShareQty")
    private long shareQty;

    @SerializedName("Date")
    private String date;

    @SerializedName("Revenue")
    private double revenue;

    @SerializedName("Investment")
    private double investment;

    @SerializedName("ProfitAmt")
    private double profitAmount;

    @SerializedName("ProfitPercent")
    private double profitPercent = 0;

    /**
     * There is no no-argument constructor, so Gson cannot call one; it allocates instances without
     * running any constructor or field initializer.
     */
    public RealizedGainSummary(String date,double investment, double profitAmount, double profitPercent,double revenue,long shareQty) {
        this.date = date;
        this.investment = investment;
        this.profitAmount = profitAmount;
        this.profitPercent = profitPercent;
        this.revenue = revenue;
        this.shareQty =shareQty;
    }

    /**
     * Reads a string, four doubles and then a long, matching writeToParcel. shareQty is a long, so
     * it must be written with writeLong; an int there would misread it.
     */
    protected RealizedGainSummary(Parcel in) {
        date = in.readString();
        investment = in.readDouble();
        profitAmount = in.readDouble();
        profitPercent = in.readDouble();
        revenue = in.readDouble();
        shareQty =in.readLong();
    }

    public static final Creator<RealizedGainSummary> CREATOR = new Creator<RealizedGainSummary>() {
        @Override
        public RealizedGainSummary createFromParcel(Parcel in) {
            return new RealizedGainSummary(in);
        }

        @Override
        public RealizedGainSummary[] newArray(int size) {
            return new RealizedGainSummary[size];
        }
    };

    public String getDate() {
        return date;
    }

    public double getInvestment() {
        return investment;
    }

    public double getProfitAmount() {
        return profitAmount;
    }

    public double getProfitPercent() {
        return profitPercent;
    }
    public double getRevenue() {
        return revenue;
    }
    public long getShareQty() {
        return shareQty;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setInvestment(double investment) {
        this.investment = investment;
    }

    public void setProfitAmount(double profitAmount) {
        this.profitAmount = profitAmount;
    }

    public void setProfitPercent(double profitPercent) {
        this.profitPercent = profitPercent;
    }
    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }
    public void setShareQty(long shareQty) {
        this.shareQty = shareQty;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the same sequence the Parcel constructor reads; any value added here has to be
        // read at the same position there.
        dest.writeString(date);
        dest.writeDouble(investment);
        dest.writeDouble(profitAmount);
        dest.writeDouble(profitPercent);
        dest.writeDouble(revenue);
        dest.writeLong(shareQty);
    }

}
