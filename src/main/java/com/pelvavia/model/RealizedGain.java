/*
 * Profit or loss already realized on one company's shares: share quantity, revenue, investment,
 * profit and the high and low targets. Gson fills it from JSON, and it moves between components as
 * a Parcelable. The seven-argument constructor covers everything except the two targets, which
 * come from JSON, a parcel or setHighTarget and setLowTarget. writeToParcel and the Parcel
 * constructor share one field order that differs from declaration order.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RealizedGain implements Parcelable {

    @SerializedName("ShareQty")
    private int shareQty;

    @SerializedName("CompanyCode")
    private String companyCode;

    @SerializedName("CompanyName")
    private String companyName;

    @SerializedName("Revenue")
    private double revenue;

    @SerializedName("ProfitAmt")
    private double profitAmt;

    @SerializedName("ProfitPercent")
    private double profitPercent;

    @SerializedName("Investment")
    private double investment;

    @SerializedName("HighTarget")
    private float highTarget;

    /**
     * The lower-case t in "Lowtarget" must match the JSON key exactly for Gson to fill this field.
     */
    @SerializedName("Lowtarget")
    private float lowTarget;


    /**
     * highTarget and lowTarget are not parameters, so they keep their initial value of 0 after
     * this constructor runs.
     */
    public RealizedGain(String companyCode, String companyName, double investment, double revenue, int shareQty, double profitAmt, double profitPercent) {
        this.companyCode = companyCode;
        this.companyName = companyName;
        this.investment = investment;
        this.revenue = revenue;
        this.shareQty = shareQty;
        this.profitAmt = profitAmt;
        this.profitPercent = profitPercent;
        this.highTarget = highTarget;
        this.lowTarget = lowTarget;
    }

    /**
     * Gson uses this no-argument constructor; every field starts at 0 or null.
     */
    public RealizedGain() {

    }


    /**
     * Static accessor returning the same CREATOR instance declared further down.
     */
    public static Creator<RealizedGain> getCREATOR() {
        return CREATOR;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public float getHighTarget() {
        return highTarget;
    }

    public double getInvestment() {
        return investment;
    }

    public float getLowTarget() {
        return lowTarget;
    }

    public double getProfitAmt() {
        return profitAmt;
    }

    public double getProfitPercent() {
        return profitPercent;
    }

    public double getRevenue() {
        return revenue;
    }

    public int getShareQty() {
        return shareQty;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setHighTarget(float highTarget) {
        this.highTarget = highTarget;
    }

    public void setInvestment(double investment) {
        this.investment = investment;
    }

    public void setLowTarget(float lowTarget) {
        this.lowTarget = lowTarget;
    }

    public void setProfitAmt(double profitAmt) {
        this.profitAmt = profitAmt;
    }

    public void setProfitPercent(double profitPercent) {
        this.profitPercent = profitPercent;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public void setShareQty(int shareQty) {
        this.shareQty = shareQty;
    }

    /*{
  "CompanyCode": "string",
  "CompanyName": "string",
  "ShareQty": 0,
  "Revenue": 0,
  "ProfitAmt": 0,
  "ProfitPercent": 0,
  "Investment": 0,
  "HighTarget": "string",
  "Lowtarget": "string"
}*/

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel format: two strings, two doubles, an int, two doubles and two floats. It follows
        // the constructor's argument order, with investment before revenue, then adds the two
        // targets.
        dest.writeString(this.companyCode);
        dest.writeString(this.companyName);
        dest.writeDouble(this.investment);
        dest.writeDouble(this.revenue);
        dest.writeInt(this.shareQty);
        dest.writeDouble(this.profitAmt);
        dest.writeDouble(this.profitPercent);
        dest.writeFloat(this.highTarget);
        dest.writeFloat(this.lowTarget);
    }

    /**
     * Mirrors writeToParcel read for read. A field added to one method must be added at the same
     * position in the other, or every later value is misread.
     */
    protected RealizedGain(Parcel in) {
        this.companyCode = in.readString();
        this.companyName = in.readString();
        this.investment = in.readDouble();
        this.revenue = in.readDouble();
        this.shareQty = in.readInt();
        this.profitAmt = in.readDouble();
        this.profitPercent = in.readDouble();
        this.highTarget = in.readFloat();
        this.lowTarget = in.readFloat();

    }

    /**
     * Framework hook that rebuilds instances through the Parcel constructor and creates typed
     * arrays.
     */
    public static final Creator<RealizedGain> CREATOR = new Creator<RealizedGain>() {
        @Override
        public RealizedGain createFromParcel(Parcel source) {
            return new RealizedGain(source);
        }

        @Override
        public RealizedGain[] newArray(int size) {
            return new RealizedGain[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
