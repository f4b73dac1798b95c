/*
 * Represents one holding in a portfolio as returned in JSON: quantity, prices, targets, worth,
 * profit and transaction date. It is passed between components as a Parcelable. Gson fills the
 * fields through their @SerializedName keys, while writeToParcel and the Parcel constructor copy
 * all fifteen fields in one fixed order. compareTo orders positions by transaction date, parsing
 * the client date strings with DateUtility. The high and low targets are not constructor
 * arguments; they come from JSON, a parcel or their setters.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.utility.DateUtility;

import java.util.Calendar;
import java.util.Date;

public class MyPosition  implements Parcelable, Comparable<MyPosition> {

    @SerializedName("ChangeInPrice")
    private float changeInPrice;

    @SerializedName("HighTarget")
    private float highTarget;

    /**
     * The JSON key is spelled "Lowtarget" with a lower-case t; Gson matches keys case-sensitively,
     * so changing it to "LowTarget" would leave this field at 0.
     */
    @SerializedName("Lowtarget")
    private float lowTarget;

    @SerializedName("ShareQty")
    private int shareQty;

    @SerializedName("ClosingPrice")
    private float closingPrice;

    @SerializedName("PercentChange")
    private float percentChange;

    @SerializedName("CompanyCode")
    private String companyCode;

    @SerializedName("AvgBasePrice")
    private float baseprice = 0F;

    @SerializedName("NetWorth")
    private float netWorth;

    @SerializedName("ProfitAmt")
    private float profitAmt;

    @SerializedName("ProfitPercent")
    private float profitPercent;

    @SerializedName("CompanyName")
    private String companyName;

    @SerializedName("TxnDate")
    private String txnDate;

    @SerializedName("Investment")
    private double investment;

    /**
     * Read from the JSON key "Message", not from a key named after the field. Gson builds
     * instances through the no-argument constructor, so a response without that key leaves "" here
     * instead of null.
     */
    @SerializedName("Message")
    private String mergeInfo = "";

    /**
     * Builds a position from known values. highTarget and lowTarget are not parameters and stay 0
     * until set. The date argument becomes txnDate, the value compareTo sorts on.
     */
    public MyPosition(
        float percentChange,
        float closingPrice,
        float changeInPrice,
        String companyCode,
        String companyName,
        int shareQty,
        float netWorth,
        float profitAmt,
        float profitPercent,
        String mergeInfo,
        float baseprice,
        double investment,
        String date
    ) {
        this.percentChange = percentChange;
        this.closingPrice = closingPrice;
        this.changeInPrice = changeInPrice;
        this.companyCode = companyCode;
        this.companyName = companyName;
        this.shareQty = shareQty;
        this.netWorth = netWorth;
        this.profitAmt = profitAmt;
        this.profitPercent = profitPercent;
        this.mergeInfo = mergeInfo;
        this.baseprice = baseprice;
        this.investment = investment;
        this.txnDate = date;

    }
    /**
     * Gson calls this constructor, so mergeInfo and baseprice hold these values whenever the JSON
     * lacks their keys.
     */
    public MyPosition() {
        mergeInfo="";
        baseprice = 0F;
    }

    /**
     * Reads the fifteen fields in exactly the order writeToParcel writes them. The two defaults
     * set first are then replaced by parcel values. readString returns null when null was written,
     * so mergeInfo can still end up null here.
     */
    protected MyPosition(Parcel in) {
        mergeInfo="";
        baseprice = 0F;
        percentChange = in.readFloat();
        closingPrice = in.readFloat();
        changeInPrice = in.readFloat();
        companyCode = in.readString();
        companyName = in.readString();
        shareQty = in.readInt();
        netWorth = in.readFloat();
        profitAmt = in.readFloat();
        profitPercent = in.readFloat();
        highTarget = in.readFloat();
        lowTarget = in.readFloat();
        txnDate=in.readString();
        mergeInfo=in.readString();
        baseprice=in.readFloat();
        investment=in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel format: three floats, two strings, an int, five floats (netWorth through
        // lowTarget), two strings, a float and a double. A new field must go in at the same
        // position here and in the Parcel constructor.
        dest.writeFloat(percentChange);
        dest.writeFloat(closingPrice);
        dest.writeFloat(changeInPrice);
        dest.writeString(companyCode);
        dest.writeString(companyName);
        dest.writeInt(shareQty);
        dest.writeFloat(netWorth);
        dest.writeFloat(profitAmt);
        dest.writeFloat(profitPercent);
        dest.writeFloat(highTarget);
        dest.writeFloat(lowTarget);
        dest.writeString(txnDate);
        dest.writeString(mergeInfo);
        dest.writeFloat(baseprice);
        dest.writeDouble(investment);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyPosition> CREATOR = new Creator<MyPosition>() {
        @Override
        public MyPosition createFromParcel(Parcel in) {
            return new MyPosition(in);
        }

        @Override
        public MyPosition[] newArray(int size) {
            return new MyPosition[size];
        }
    };
    public float getBaseprice() {
        return baseprice;
    }

    public float getChangeInPrice() {
        return changeInPrice;
    }

    public float getClosingPrice() {
        return closingPrice;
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

    public String getMergeInfo() {
        return mergeInfo;
    }

    public float getNetWorth() {
        return netWorth;
    }

    public float getPercentChange() {
        return percentChange;
    }

    public float getProfitAmt() {
        return profitAmt;
    }

    public float getProfitPercent() {
        return profitPercent;
    }

    public int getShareQty() {
        return shareQty;
    }

    public String getTxnDate() {
        return txnDate;
    }

    public void setBaseprice(float baseprice) {
        this.baseprice = baseprice;
    }

    public void setChangeInPrice(float changeInPrice) {
        this.changeInPrice = changeInPrice;
    }

    public void setClosingPrice(float closingPrice) {
        this.closingPrice = closingPrice;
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

    public void setMergeInfo(String mergeInfo) {
        this.mergeInfo = mergeInfo;
    }

    public void setNetWorth(float netWorth) {
        this.netWorth = netWorth;
    }

    public void setPercentChange(float percentChange) {
        this.percentChange = percentChange;
    }

    public void setProfitAmt(float profitAmt) {
        this.profitAmt = profitAmt;
    }

    public void setProfitPercent(float profitPercent) {
        this.profitPercent = profitPercent;
    }

    public void setShareQty(int shareQty) {
        this.shareQty = shareQty;
    }

    public void setTxnDate(String txnDate) {
        this.txnDate = txnDate;
    }

    /**
     * Compares the other position's date against this one's, which reverses the natural order.
     * Sorting a list therefore puts a position with a later transaction date ahead of one with an
     * earlier date.
     */
    @Override
    public int compareTo(MyPosition myPosition) {
        // If the other position is null or either date is missing, the pair counts as equal, so a
        // stable sort keeps their existing relative order.
        if (myPosition != null && myPosition.getTxnDate() != null && this.getTxnDate() != null ) {
            // Both strings are parsed with DateUtility's client format; the Date values are
            // wrapped in Calendar objects only so Calendar.compareTo can compare their times.
            Date purchaseDate = DateUtility.getDateFromClientString(myPosition.getTxnDate());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(purchaseDate);
            Date purchaseDateOld = DateUtility.getDateFromClientString(this.getTxnDate());
            Calendar calendarOld = Calendar.getInstance();
            calendarOld.setTime(purchaseDateOld);

            return calendar.compareTo(calendarOld);
        } else {
            return 0;
        }
    }
}
