/*
 * Represents one holding in a user's portfolio: Gson fills the symbol, quantity, net worth and
 * profit values from the annotated keys, the other price figures and investment come through
 * setters or same-named keys, and Android passes the object between components as a Parcelable.
 * writeToParcel and the parcel constructor handle one string followed by eight floats in a single
 * fixed sequence, so a new field must go into both at the same position.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;

public class UserShare implements Parcelable {

    @SerializedName("CompanyCode")
    private String companySymb; //Symbol

    /**
     * These unannotated fields are filled by Gson only from keys spelled exactly as the field
     * names; otherwise they stay 0 until a setter runs.
     */
    private float closingPrice; //Current Price

    private float priceDiff; //Price Difference

    private float priceDiffPercentage; // Price Difference Percentage

    @SerializedName("ShareQty")
    private float shareQty; //Share Quantity

    /**
     * Gson reads the NetWorth key into totalSharePrice, which getTotalSharePrice then returns.
     */
    @SerializedName("NetWorth")
    private float totalSharePrice;

    @SerializedName("ProfitAmt")
    private float overAllGainLossAmount;

    @SerializedName("ProfitPercent")
    private float overAllGainLossPercentage;

    private float investment;

    public UserShare() {
    }

    /**
     * Order must mirror writeToParcel: dropping the priceDiff read, for example, would shift every
     * later float down one slot, putting the percentage into priceDiff and the quantity into
     * priceDiffPercentage.
     */
    protected UserShare(Parcel in) {
        companySymb = in.readString();
        closingPrice = in.readFloat();
        priceDiff = in.readFloat();
        priceDiffPercentage = in.readFloat();
        shareQty = in.readFloat();
        totalSharePrice = in.readFloat();
        overAllGainLossAmount = in.readFloat();
        overAllGainLossPercentage = in.readFloat();
        investment = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(companySymb);
        dest.writeFloat(closingPrice);
        dest.writeFloat(priceDiff);
        dest.writeFloat(priceDiffPercentage);
        dest.writeFloat(shareQty);
        dest.writeFloat(totalSharePrice);
        dest.writeFloat(overAllGainLossAmount);
        dest.writeFloat(overAllGainLossPercentage);
        dest.writeFloat(investment);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Converts the JSONArray to its string form and lets Gson build the list; the TypeToken
     * subclass preserves UserShare as the element type at runtime.
     */
    public static List<UserShare> getListFromJsonArray(JSONArray jaMyPositionList) {
        Type type = new TypeToken<List<UserShare>>(){}.getType();
        return new Gson().fromJson(jaMyPositionList.toString(), type);
    }

    public float getClosingPrice() {
        return closingPrice;
    }

    public String getCompanySymb() {
        return companySymb;
    }

    public float getInvestment() {
        return investment;
    }

    public float getOverAllGainLossAmount() {
        return overAllGainLossAmount;
    }

    public float getOverAllGainLossPercentage() {
        return overAllGainLossPercentage;
    }

    public float getPriceDiff() {
        return priceDiff;
    }

    public float getPriceDiffPercentage() {
        return priceDiffPercentage;
    }

    public float getShareQty() {
        return shareQty;
    }

    public float getTotalSharePrice() {
        return totalSharePrice;
    }

    public void setClosingPrice(float closingPrice) {
        this.closingPrice = closingPrice;
    }

    public void setCompanySymb(String companySymb) {
        this.companySymb = companySymb;
    }

    public void setInvestment(float investment) {
        this.investment = investment;
    }

    public void setOverAllGainLossAmount(float overAllGainLossAmount) {
        this.overAllGainLossAmount = overAllGainLossAmount;
    }

    public void setOverAllGainLossPercentage(float overAllGainLossPercentage) {
        this.overAllGainLossPercentage = overAllGainLossPercentage;
    }

    public void setPriceDiff(float priceDiff) {
        this.priceDiff = priceDiff;
    }

    public void setPriceDiffPercentage(float priceDiffPercentage) {
        this.priceDiffPercentage = priceDiffPercentage;
    }

    public void setShareQty(float shareQty) {
        this.shareQty = shareQty;
    }

    public void setTotalSharePrice(float totalSharePrice) {
        this.totalSharePrice = totalSharePrice;
    }

    /**
     * Android rebuilds holdings through this creator; createFromParcel always returns the base
     * UserShare, built by the protected constructor.
     */
    public static final Parcelable.Creator<UserShare> CREATOR = new Parcelable.Creator<UserShare>() {
        @Override
        public UserShare createFromParcel(Parcel in) {
            return new UserShare(in);
        }

        @Override
        public UserShare[] newArray(int size) {
            return new UserShare[size];
        }
    };

}
