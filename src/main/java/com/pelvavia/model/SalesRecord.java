/*
 * Extends a purchase record with the figures of one share sale: selling prices, quantities,
 * profit, capital gain and its tax, plus a flag and floor for editing the base price. Gson
 * mapping, search strings and ordering come from the parent, and compareTo there orders two
 * SalesRecords with identical timestamps by shareSalesId. Its parcel form is the parent's fields
 * followed by this class's, so the Parcel constructor and writeToParcel each go to the parent
 * first and must keep the same order as each other.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.interfaces.SearchableModel;
import com.pelvavia.utility.DateUtility;

import java.util.Date;
import java.util.List;

public class SalesRecord extends PurchaseRecord implements SearchableModel, Parcelable {
    @SerializedName("ShareSalesID")
    private int shareSalesId;
    @SerializedName("ActualSellingPrice")
    private double actualSellingPrice;
    @SerializedName("Profit")
    private float profitPercent;
    @SerializedName("Qty")
    private int quantity;
    @SerializedName("BasePrice")
    private double basePrice;
    @SerializedName("SellPrice")
    private double sellPrice = 0.0;
    /**
     * Has no SerializedName key; the long constructor fills it from actualQty.
     */
    private int soldShareCount=0;
    @SerializedName("NetWorth")
    private double netProceeds=0;
    @SerializedName("CapitalGain")
    private double capitalGain=0;
    @SerializedName("CapitalGainTax")
    private double capitalGainTax=0;
    @SerializedName("ProfitAmt")
    private double profitAmount=0;
    @SerializedName("IsEditable")
    private boolean isBasePriceEditable=false;

    /**
     * Separate from the parent's clientID; getClientId and setClientId use this field, while the
     * inherited getClientID and setClientID still use the parent's.
     */
    private String clientId="";
    /**
     * Has no SerializedName key and is set only through setMinBasePrice or a parcel.
     */
    private double minBasePrice=0.0;

    public SalesRecord() {
    }

    /**
     * The parent constructor sets price to soldPrice, shareRate to the base price as text and
     * isPledged to false; the lines below then set the date, names and sale figures. quantity is
     * not set here and stays 0.
     */
    public SalesRecord(Date purchaseRecordDate, int TID, String brokerCode, int shareTypeId, int CID, String CompanyName, String CompanyCode, int soldPrice, float profit, int qty, int basePrice, int sellingPrice, String actualSellingPrice, int actualQty, int KittaFrom, int KittaTo) {
        super(TID, CID, CompanyCode, soldPrice, String.valueOf(basePrice), false, qty);
        this.transactionDate = purchaseRecordDate;
        this.TID = Integer.valueOf(TID);
        this.CID = Integer.valueOf(CID);
        this.company = CompanyCode;
        this.companyName = CompanyName;
        // The numeric actualSellingPrice takes soldPrice, while the string argument named
        // actualSellingPrice goes to shareEntryType further down.
        this.actualSellingPrice = soldPrice;
        this.profitPercent = profit;
        this.purchasedQuantity = qty;
        this.basePrice = basePrice;
        this.sellPrice = sellingPrice;
        this.soldShareCount = actualQty;
        this.kittaTo = KittaTo;
        this.kittaFrom = KittaFrom;
        this.shareEntryType = actualSellingPrice;
        this.brokerID = brokerCode;
    }


    /**
     * Returns this class's clientId, which starts as an empty string rather than null.
     */
    @Override
    public String getClientId() {
        return clientId;
    }

    @Override
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Uses the same DateUtility formatter that the parent's toJson uses for TxnDate.
     */
    public String getTransactionDateString() {
        return DateUtility.getFormFieldDateString(transactionDate);
    }


    public void setShareSalesId(int shareSalesId) {
        this.shareSalesId = shareSalesId;
    }

    public int getShareSalesId() {
        return shareSalesId;
    }

    public double getActualSellingPrice() {
        return actualSellingPrice;
    }

    public void setActualSellingPrice(double actualSellingPrice) {
        this.actualSellingPrice = actualSellingPrice;
    }

    public float getProfitPercent() {
        return profitPercent;
    }

    public void setProfitPercent(float profitPercent) {
        this.profitPercent = profitPercent;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public Double getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(Double basePrice) {
        this.basePrice = basePrice;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setSoldShareCount(int soldShareCount) {
        this.soldShareCount = soldShareCount;
    }

    public int getSoldShareCount() {
        return soldShareCount;
    }

    public double getNetProceeds() {
        return netProceeds;
    }

    public void setNetProceeds(double netProceeds) {
        this.netProceeds = netProceeds;
    }

    public double getCapitalGain() {
        return capitalGain;
    }

    public void setCapitalGain(Double capitalGain) {
        this.capitalGain = capitalGain;
    }

    public double getCapitalGainTax() {
        return capitalGainTax;
    }

    public void setCapitalGainTax(Double capitalGainTax) {
        this.capitalGainTax = capitalGainTax;
    }

    public double getProfitAmount() {
        return profitAmount;
    }

    public void setProfitAmount(double profitAmount) {
        this.profitAmount = profitAmount;
    }

    public boolean getIsBasePriceEditable() {
        return isBasePriceEditable;
    }

    public void setIsBasePriceEditable(boolean isBasePriceEditable) {
        this.isBasePriceEditable = isBasePriceEditable;
    }

    public double getMinBasePrice() {
        return minBasePrice;
    }

    public void setMinBasePrice(double minBasePrice) {
        this.minBasePrice = minBasePrice;
    }


    /**
     * Search terms are the parent's company code and company name only; no sale fields are added.
     */
    @Override
    public List<String> getSearchableStrings() {
        return super.getSearchableStrings();
    }

    /**
     * super(in) must run first because the parent's fields come first in the parcel.
     */
    protected SalesRecord(Parcel in) {
        super(in);
        actualSellingPrice = in.readDouble();
        profitPercent = in.readFloat();
        quantity = in.readInt();
        basePrice = in.readDouble();
        sellPrice = in.readDouble();
        soldShareCount = in.readInt();
        // shareSalesId sits between soldShareCount and netProceeds here and in writeToParcel; both
        // sides must keep that position.
        shareSalesId = in.readInt();
        netProceeds = in.readDouble();
        capitalGain = in.readDouble();
        capitalGainTax = in.readDouble();
        clientId = in.readString();
        profitAmount = in.readDouble();
        byte tmpIsBasePriceEditable = in.readByte();
        isBasePriceEditable = tmpIsBasePriceEditable == 2 ? null : tmpIsBasePriceEditable != 0;
        minBasePrice = in.readDouble();
    }

    /**
     * Writes the parent's layout first, then the sale fields in the order the Parcel constructor
     * reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeDouble(actualSellingPrice);
        dest.writeFloat(profitPercent);
        dest.writeInt(quantity);
        dest.writeDouble(basePrice);
        dest.writeDouble(sellPrice);
        dest.writeInt(soldShareCount);
        dest.writeInt(shareSalesId);
        dest.writeDouble(netProceeds);
        dest.writeDouble(capitalGain);
        dest.writeDouble(capitalGainTax);
        dest.writeString(clientId);
        dest.writeDouble(profitAmount);
        // Only 1 or 0 is ever written for this flag.
        dest.writeByte((byte) (isBasePriceEditable ? 1 : 0));
        dest.writeDouble(minBasePrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up CREATOR on the parcelled object's own class, so this one rebuilds
     * SalesRecords with their sale fields rather than plain purchase records.
     */
    public static final Creator<SalesRecord> CREATOR = new Creator<SalesRecord>() {
        @Override
        public SalesRecord createFromParcel(Parcel in) {
            return new SalesRecord(in);
        }

        @Override
        public SalesRecord[] newArray(int size) {
            return new SalesRecord[size];
        }
    };
}
