/*
 * Holds one stock's daily trading figures, filled by Gson from JSON whose keys are given by each
 * @SerializedName. Both the empty and the all-fields constructors only set fields, and every field
 * is public and mutable.
 */
package com.pelvavia.sections.topperformers.domain;

import com.google.gson.annotations.SerializedName;

public class NepseStock {

    @SerializedName("StockID")
    public String stockId;

    @SerializedName("CodedCompany")
    public String companyCode;

    /**
     * Primitive doubles read as 0.0 when their JSON key is absent, so a missing price cannot be
     * told apart from a real zero.
     */
    @SerializedName("ClosingPrice")
    public double closingPrice;

    /**
     * TurnOver
     */
    @SerializedName("Amount")
    public double amount;

    @SerializedName("PreviousClosing")
    public double previousClosingPrice;

    @SerializedName("Diff")
    public double changeInPrice;

    @SerializedName("PercentageDiff")
    public double changeInPricePercent;

    /**
     * Total Volume
     */
    @SerializedName("Volume")
    public String totalAmount;

    @SerializedName("FirmName")
    public String companyName;


    /**
     * Boxed Long, so it stays null when the key is missing and must be null-checked before
     * unboxing.
     */
    @SerializedName("NoOfTransaction")
    public Long transactions;

    @SerializedName("TotalShare")
    public Long totalShares;

    @SerializedName("TransactionDate")
    public String displayDate;

    public NepseStock(String stockId, String companyCode, double closingPrice, double amount, double previousClosingPrice, double changeInPrice, double changeInPricePercent, String totalAmount, String companyName,Long transactions, Long totalShares, String displayDate) {
        this.stockId = stockId;
        this.companyCode = companyCode;
        this.closingPrice = closingPrice;
        this.amount = amount;
        this.previousClosingPrice = previousClosingPrice;
        this.changeInPrice = changeInPrice;
        this.changeInPricePercent = changeInPricePercent;
        this.totalAmount = totalAmount;
        this.companyName = companyName;
        this.transactions = transactions;
        this.totalShares = totalShares;
        this.displayDate = displayDate;
    }

    /**
     * Lets Gson or callers build an empty instance and fill the fields one by one.
     */
    public NepseStock() {
    }
}
