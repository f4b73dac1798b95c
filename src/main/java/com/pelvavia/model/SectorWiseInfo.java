/*
 * Describes one company group's figures: share count, portion percent, net worth, profit amount,
 * profit percent and purchase amount. Gson fills them from the JSON keys in the annotations. It is
 * Parcelable, writing eight fields and reading them back in the same order. It implements
 * GraphDataModel, so a chart takes the group name as the x value and piePercent as the y value.
 * piePercent carries no SerializedName; the full constructor and setPiePercent set it.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.cysaza.mpchartmodule.graphInterface.GraphDataModel;

public class SectorWiseInfo implements Parcelable, GraphDataModel {

    @SerializedName("CompanyGroup")
    private String companyGroup;

    @SerializedName("ShareQty")
    private int shareQty;

    @SerializedName("PortionPercent")
    private double portionPercent;

    @SerializedName("NetWorth")
    private double networth;

    @SerializedName("ProfitAmt")
    private double profitAmt;

    @SerializedName("ProfitPercent")
    private double profitPercent;

    /**
     * Stored as float so getGraphYValue can return it directly as the y value.
     */
    private float piePercent;

    public void setInvestment(double investment) {
        this.investment = investment;
    }

    /**
     * Maps the APurchasePrice JSON key, so the purchase figure from JSON and the investment getter
     * and setter refer to the same number.
     */
    @SerializedName("APurchasePrice")
    private double investment;

    public SectorWiseInfo() {

    }

    /**
     * Sets all eight fields, including piePercent, which has no SerializedName mapping.
     */
    public SectorWiseInfo(String companyGroup, int shareQty, double portionPercent, double networth, double profitAmt, double profitPercent, float piePercent, double investment) {
        this.companyGroup = companyGroup;
        this.shareQty = shareQty;
        this.portionPercent = portionPercent;
        this.networth = networth;
        this.profitAmt = profitAmt;
        this.profitPercent = profitPercent;
        this.piePercent = piePercent;
        this.investment = investment;
    }

    /**
     * Reads the eight fields in writeToParcel's order: group, share count, the four doubles, the
     * float piePercent, then investment. Any change to one method needs the same change in the
     * other.
     */
    protected SectorWiseInfo(Parcel in) {
        companyGroup = in.readString();
        shareQty = in.readInt();
        portionPercent = in.readDouble();
        networth = in.readDouble();
        profitAmt = in.readDouble();
        profitPercent = in.readDouble();
        piePercent = in.readFloat();
        investment = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(companyGroup);
        dest.writeInt(shareQty);
        dest.writeDouble(portionPercent);
        dest.writeDouble(networth);
        dest.writeDouble(profitAmt);
        dest.writeDouble(profitPercent);
        dest.writeFloat(piePercent);
        dest.writeDouble(investment);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SectorWiseInfo> CREATOR = new Creator<SectorWiseInfo>() {
        @Override
        public SectorWiseInfo createFromParcel(Parcel in) {
            return new SectorWiseInfo(in);
        }

        @Override
        public SectorWiseInfo[] newArray(int size) {
            return new SectorWiseInfo[size];
        }
    };

    public String getCompanyGroup() {
        return companyGroup;
    }

    public double getInvestment() {
        return investment;
    }

    public double getNetworth() {
        return networth;
    }

    public float getPiePercent() {
        return piePercent;
    }

    public double getPortionPercent() {
        return portionPercent;
    }

    public double getProfitAmt() {
        return profitAmt;
    }

    public double getProfitPercent() {
        return profitPercent;
    }

    public int getShareQty() {
        return shareQty;
    }

    public void setCompanyGroup(String companyGroup) {
        this.companyGroup = companyGroup;
    }

    public void setNetworth(double networth) {
        this.networth = networth;
    }

    public void setPiePercent(float piePercent) {
        this.piePercent = piePercent;
    }

    public void setPortionPercent(double portionPercent) {
        this.portionPercent = portionPercent;
    }

    public void setProfitAmt(double profitAmt) {
        this.profitAmt = profitAmt;
    }

    public void setProfitPercent(double profitPercent) {
        this.profitPercent = profitPercent;
    }

    public void setShareQty(int shareQty) {
        this.shareQty = shareQty;
    }

    /**
     * The y value is piePercent, not portionPercent, so a chart gets 0 for any object where
     * nothing set piePercent.
     */
    @Override
    public float getGraphYValue() {
        return piePercent;
    }

    @Override
    public String getGraphXValue() {
        return companyGroup;
    }

    /**
     * Returns an empty array; this model offers only the single y value from getGraphYValue.
     */
    @Override
    public float[] getGraphYArrayValue() {
        return new float[0];
    }
}
