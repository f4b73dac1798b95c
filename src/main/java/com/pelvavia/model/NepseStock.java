/*
 * Gson model of one company's trading row, with price, change, share and amount figures.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;

public class NepseStock {


    /**
     * Field names differ from the JSON keys: for example, FirmName fills companyName and Volume
     * fills the text field totalAmount.
     */
    @SerializedName("FirmName")
    public String companyName;

    @SerializedName("CodedCompany")
    public String companyCode;

    @SerializedName("TransactionDate")
    public String displayDate;

    @SerializedName("PreviousClosing")
    public double previousClosingPrice;

    @SerializedName("ClosingPrice")
    public double closingPrice;

    @SerializedName("NoOfTransaction")
    public double transactions;

    @SerializedName("TotalShare")
    public double totalShares;


    @SerializedName("Amount")
    public double amount;

    @SerializedName("StockID")
    public String stockId;

    @SerializedName("Volume")
    public String totalAmount;


    @SerializedName("Diff")
    public double changeInPrice;

    @SerializedName("PercentageDiff")
    public double changeInPricePercent;
}
