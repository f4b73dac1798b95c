/*
 * Portfolio totals for a date: current value, net worth, share count, investment and profit. Gson
 * reads them from JSON, and they pass between components as a Parcelable. The parcel format is the
 * seven fields in declaration order, written by writeToParcel and read back by the Parcel
 * constructor, so the two must change together.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PortfolioSummary implements Parcelable {

    @SerializedName("Date")
    private String date;

    @SerializedName("CurrentValue")
    private double currentValue;

    @SerializedName("NetWorth")
    private double netWorth;

    @SerializedName("ShareQty")
    private int shareQty;

    @SerializedName("Investment")
    private double investment;

    /**
     * Maps the JSON key "ProfitAmt" onto a field with a longer name; the field can be renamed
     * freely, but the annotation value has to match the key.
     */
    @SerializedName("ProfitAmt")
    private double profitAmount;

    @SerializedName("ProfitPercent")
    private double profitPercent = 0;

    /**
     * Gson creates instances through this constructor before it assigns fields from the JSON.
     */
    public PortfolioSummary() {
    }

    /**
     * Sets six of the seven fields; date is not a parameter, so it remains null until setDate is
     * called.
     */
    public PortfolioSummary(double currentValue, double netWorth, int shareQty, double investment, double profitAmount, double profitPercent) {
        this.date = date;
        this.currentValue = currentValue;
        this.netWorth = netWorth;
        this.shareQty = shareQty;
        this.investment = investment;
        this.profitAmount = profitAmount;
        this.profitPercent = profitPercent;
    }

    /**
     * Reads a string, two doubles, an int and three doubles, in the same order writeToParcel
     * writes them.
     */
    protected PortfolioSummary(Parcel in) {
        date = in.readString();
        currentValue = in.readDouble();
        netWorth = in.readDouble();
        shareQty = in.readInt();
        investment = in.readDouble();
        profitAmount = in.readDouble();
        profitPercent = in.readDouble();
    }

    public static final Creator<PortfolioSummary> CREATOR = new Creator<PortfolioSummary>() {
        @Override
        public PortfolioSummary createFromParcel(Parcel in) {
            return new PortfolioSummary(in);
        }

        @Override
        public PortfolioSummary[] newArray(int size) {
            return new PortfolioSummary[size];
        }
    };

    public double getCurrentValue() {
        return currentValue;
    }

    public String getDate() {
        return date;
    }

    public double getInvestment() {
        return investment;
    }

    public double getNetWorth() {
        return netWorth;
    }

    public double getProfitAmount() {
        return profitAmount;
    }

    public double getProfitPercent() {
        return profitPercent;
    }

    public int getShareQty() {
        return shareQty;
    }

    public void setCurrentValue(double currentValue) {
        this.currentValue = currentValue;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setInvestment(double investment) {
        this.investment = investment;
    }

    public void setNetWorth(double netWorth) {
        this.netWorth = netWorth;
    }

    public void setProfitAmount(double profitAmount) {
        this.profitAmount = profitAmount;
    }

    public void setProfitPercent(double profitPercent) {
        this.profitPercent = profitPercent;
    }

    public void setShareQty(int shareQty) {
        this.shareQty = shareQty;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // shareQty is the only int in this sequence; moving it would misalign every double read
        // after it.
        dest.writeString(date);
        dest.writeDouble(currentValue);
        dest.writeDouble(netWorth);
        dest.writeInt(shareQty);
        dest.writeDouble(investment);
        dest.writeDouble(profitAmount);
        dest.writeDouble(profitPercent);
    }
}
