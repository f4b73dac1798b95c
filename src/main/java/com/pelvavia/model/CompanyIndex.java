/*
 * Daily trading figures for one stock, mapped by Gson from the keys in its annotations, that take
 * part in searches through SearchableModel.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.interfaces.SearchableModel;

import java.util.ArrayList;
import java.util.List;

public class CompanyIndex implements SearchableModel {

    public CompanyIndex() {
    }
    @SerializedName("ID")
    public long id;

    @SerializedName("StockID")
    public String stockId;

    @SerializedName("StockSymbol")
    public String stockSymbol;

    @SerializedName("StockName")
    public String stockName;

    @SerializedName("ClosingPrice")
    public double closingPrice;

    @SerializedName("PreviousClosing")
    public double previousClosing;

    @SerializedName("Difference")
    public double difference;

    @SerializedName("MaxPrice")
    public double maxPrice;

    @SerializedName("MinPrice")
    public double minPrice;

    @SerializedName("TradedShares")
    public double tradedShares;

    @SerializedName("NoOfTransaction")
    public long noOfTransaction;

    @SerializedName("TradedAmount")
    public double tradedAmount;

    @SerializedName("Date")
    public String date;

    @SerializedName("PercentDifference")
    public double percentDifference;

    /**
     * Gives the symbol then the name for search matching; a field Gson left unset adds a null
     * entry to the list.
     */
    @Override
    public List<String> getSearchableStrings() {
        List<String> list = new ArrayList<>();
        list.add(stockSymbol);
        list.add(stockName);
        return list;
    }
}
