/*
 * Describes one listed company: its name, symbol, ids, group, demat flag and latest price change,
 * with Gson filling the annotated fields. The same object serves as a search suggestion, using the
 * name as title and the symbol as subtitle, and as a searchable, validatable model that exposes
 * the symbol and the name. Instances sort alphabetically by company name. The watch-list flag is
 * not part of the constructors' JSON names and is changed only through its setter or the full
 * constructor.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;
import com.cysaza.customsearchview.interfaces.Suggestion;
import com.pelvavia.autocomplete.ValidationStrings;
import com.pelvavia.interfaces.SearchableModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompanyInfo implements Suggestion, SearchableModel, Serializable, Comparable<CompanyInfo>, ValidationStrings {

    @SerializedName("CompanyName")
    public String companyName;
    @SerializedName("StockSymbol")
    public String stockSymbol;
    public int companyId;
    public int sectorId;
    @SerializedName("CompanyGroup")
    public String companyGroup;
    @SerializedName("IsDmat")
    public boolean isDemat;
    @SerializedName("ClosingPrice")
    public double closingPrice;
    @SerializedName("ChangeInPrice")
    public double difference;
    @SerializedName("PercentageChange")
    public double percentDifference;
    @SerializedName("AsOfDate")
    public String asOfDate;
    private boolean isOnWatchList;

    /**
     * Sets only the name, symbol and the two ids; the price fields stay at 0, the strings at null
     * and the watch-list flag at false.
     */
    public CompanyInfo(String companyName, String stockSymbol, int companyId, int sectorId) {
        this.companyName = companyName;
        this.stockSymbol = stockSymbol;
        this.companyId = companyId;
        this.sectorId = sectorId;
    }

    public CompanyInfo(String companyName, String stockSymbol, int companyId, int sectorId, String companyGroup, boolean isDemat,
                       double closingPrice, double difference, double percentDifference, String asOfDate,boolean isOnWatchList) {
        this.companyName = companyName;
        this.stockSymbol = stockSymbol;
        this.companyId = companyId;
        this.sectorId = sectorId;
        this.companyGroup = companyGroup;
        this.isDemat = isDemat;
        this.closingPrice = closingPrice;
        this.difference = difference;
        this.percentDifference = percentDifference;
        this.asOfDate = asOfDate;
        this.isOnWatchList=isOnWatchList;
    }

    /**
     * Sets the company name to an empty string so `compareTo` has a non-null name on this side;
     * every other field keeps its default.
     */
    public CompanyInfo() {
        this.companyName = "";
    }

    /**
     * Builds a new list on each call with the symbol first and then the name; a null symbol or
     * name is added to the list as is.
     */
    @Override
    public List<String> getSearchableStrings() {
        List<String> stringList = new ArrayList<>();
        stringList.add(stockSymbol);
        stringList.add(companyName);
        return stringList;
    }

    /**
     * Sorts by plain String order of the company names, so uppercase letters come before lowercase
     * ones, and ids and symbols play no part.
     */
    @Override
    public int compareTo(CompanyInfo another) {
        return this.companyName.compareTo(another.companyName);
    }

    /**
     * Returns the same two values, in the same order, as `getSearchableStrings`.
     */
    @Override
    public List<String> getValidStrings() {
        List<String> stringList = new ArrayList<>();
        stringList.add(stockSymbol);
        stringList.add(companyName);
        return stringList;
    }

    @Override
    public String getSubTitle() {
        return stockSymbol;
    }

    @Override
    public String getTitle() {
        return companyName;
    }

    public boolean isOnWatchList() {
        return isOnWatchList;
    }

    public void setIsOnWatchList(boolean isOnWatchList) {
        this.isOnWatchList = isOnWatchList;
    }

    /**
     * Returns only the symbol, so the symbol alone is the text wherever this object is turned into
     * a string.
     */
    @Override
    public String toString() {
        return stockSymbol;
    }
}
