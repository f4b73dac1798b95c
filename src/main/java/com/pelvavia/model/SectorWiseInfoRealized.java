/*
 * Extends RealizedGain with a company group, a total share count and a pie percent. The
 * constructor hands investment, revenue, sell quantity, profit amount and profit percent to the
 * parent along with two empty strings. The Parcel path writes the parent's fields first, then
 * these three. As a GraphDataModel it uses the group name as x and piePercent as y.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.cysaza.mpchartmodule.graphInterface.GraphDataModel;

public class SectorWiseInfoRealized extends RealizedGain implements Parcelable, GraphDataModel {

    private float revenuePercent;

    @SerializedName("CompanyGroup")
    private String companyGroup;

    @SerializedName("TotalShareQty")
    private int totalShareQty;

    private float piePercent;

    public SectorWiseInfoRealized() {
    }

    public SectorWiseInfoRealized(double investment, double revenue, double profitAmt, double profitPercent, String companyGroup, int totalShareQty, float piePercent, int sellQty) {
        // Passes two empty strings for the parent's first two parameters and reorders the rest to
        // the parent's order: investment, revenue, sellQty, profitAmt, profitPercent.
        super("", "", investment, revenue, sellQty, profitAmt, profitPercent);
        this.companyGroup = companyGroup;
        this.totalShareQty = totalShareQty;
        this.piePercent = piePercent;
    }

    /**
     * The parent reads its fields first, then companyGroup, totalShareQty and piePercent, the same
     * order writeToParcel writes them; the two methods must change together.
     */
    protected SectorWiseInfoRealized(Parcel in) {
        super(in);
        companyGroup = in.readString();
        totalShareQty = in.readInt();
        piePercent = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay first so the parent's fields lead the parcel, matching super(in) at the start
        // of the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(companyGroup);
        dest.writeInt(totalShareQty);
        dest.writeFloat(piePercent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SectorWiseInfoRealized> CREATOR = new Creator<SectorWiseInfoRealized>() {
        @Override
        public SectorWiseInfoRealized createFromParcel(Parcel in) {
            return new SectorWiseInfoRealized(in);
        }

        @Override
        public SectorWiseInfoRealized[] newArray(int size) {
            return new SectorWiseInfoRealized[size];
        }
    };

    public String getCompanyGroup() {
        return companyGroup;
    }


    public float getPiePercent() {
        return piePercent;
    }

    public int getTotalShareQty() {
        return totalShareQty;
    }

    public void setCompanyGroup(String companyGroup) {
        this.companyGroup = companyGroup;
    }

    public void setPiePercent(float piePercent) {
        this.piePercent = piePercent;
    }

    public void setTotalShareQty(int totalShareQty) {
        this.totalShareQty = totalShareQty;
    }

    /**
     * The y value is piePercent, which carries no SerializedName, so it stays 0 unless the
     * constructor or setPiePercent sets it.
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
