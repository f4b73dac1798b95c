/*
 * Holds one company's trading figures for a day, mapped from JSON by Gson through the
 * SerializedName keys. It also exposes its symbol and name to search code through SearchableModel.
 */
package com.pelvavia.sections.todaysshareprice.domain;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.interfaces.SearchableModel;

import java.util.ArrayList;
import java.util.List;

public class CompanyIndex implements SearchableModel {
    /**
     * Gson matches these annotation strings against the JSON keys exactly. Renaming a Java field
     * is harmless, but editing an annotation string stops that value from being filled.
     */
    @SerializedName("StockID")
    public String stockId;

    @SerializedName("ID")
    public long id;

    @SerializedName("StockSymbol")
    public String stockSymbol;

    @SerializedName("NoOfTransaction")
    public long noOfTransaction;

    @SerializedName("MaxPrice")
    public double maxPrice;

    @SerializedName("MinPrice")
    public double minPrice;

    @SerializedName("ClosingPrice")
    public double closingPrice;

    @SerializedName("TradedAmount")
    public double tradedAmount;

    @SerializedName("TradedShares")
    public double tradedShares;

    @SerializedName("PreviousClosing")
    public double previousClosing;

    @SerializedName("Difference")
    public double difference;

    @SerializedName("PercentDifference")
    public double percentDifference;

    @SerializedName("Date")
    public String date;

    @SerializedName("StockName")
    public String stockName;


    /**
     * Gson can create an instance through this constructor and then set the fields; every field
     * keeps its Java default until then.
     */
    public CompanyIndex() {
    }

    /**
     * Neither stockId nor id is set here, so stockId stays null and id stays 0.
     */
    public CompanyIndex(String stockSymbol, long noOfTransaction, double maxPrice, double minPrice, double closingPrice, double tradedAmount, double tradedShares, double previousClosing, double difference, double percentDifference, String date, String stockName) {
        this.stockSymbol = stockSymbol;
        this.noOfTransaction = noOfTransaction;
        this.maxPrice = maxPrice;
        this.minPrice = minPrice;
        this.closingPrice = closingPrice;
        this.tradedAmount = tradedAmount;
        this.tradedShares = tradedShares;
        this.previousClosing = previousClosing;
        this.difference = difference;
        this.percentDifference = percentDifference;
        this.date = date;
        this.stockName = stockName;
    }

    /**
     * The int sn is widened to the long id, for example sn 5 gives id 5L; stockId is still left
     * null.
     */
    public CompanyIndex(int sn, String stockSymbol, long noOfTransaction, double maxPrice, double minPrice, double closingPrice, double tradedAmount, double tradedShares, double previousClosing, double difference, double percentDifference, String date, String stockName) {
        this.id = sn;
        this.stockSymbol = stockSymbol;
        this.noOfTransaction = noOfTransaction;
        this.maxPrice = maxPrice;
        this.minPrice = minPrice;
        this.closingPrice = closingPrice;
        this.tradedAmount = tradedAmount;
        this.tradedShares = tradedShares;
        this.previousClosing = previousClosing;
        this.difference = difference;
        this.percentDifference = percentDifference;
        this.date = date;
        this.stockName = stockName;
    }

    /**
     * Builds a new two-element list each call, symbol first and then name, with each added as it
     * stands. An instance built with the no-arg constructor and no JSON would yield [null, null].
     */
    @Override
    public List<String> getSearchableStrings() {
        List<String> searchableStrings = new ArrayList<>();
        searchableStrings.add(stockSymbol);
        searchableStrings.add(stockName);
        return searchableStrings;
    }
}
