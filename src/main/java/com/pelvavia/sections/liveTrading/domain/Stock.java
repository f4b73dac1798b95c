/*
 * Holds one company's daily trading figures as Gson reads them from JSON keyed by single letters.
 * Prices and changes are stored as doubles. Share counts, transaction counts, NPS, EPS, the
 * price-to-EPS value and paid-up capital are kept as raw text and are parsed to numbers only when
 * a boolean-argument getter is called. The class also supplies the company code to search code
 * through SearchableModel.
 */
package com.pelvavia.sections.liveTrading.domain;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.interfaces.SearchableModel;

import java.util.ArrayList;
import java.util.List;

public class Stock implements SearchableModel {
    /**
     * The keys "A" to "P" map in order to the sixteen annotated fields, so the JSON producer and
     * this mapping must keep the same letter order.
     */
    @SerializedName("A")
    private String date;
    @SerializedName("B")
    private String companyCode;
    @SerializedName("C")
    private double maxPrice;
    @SerializedName("D")
    private double minPrice;
    @SerializedName("E")
    private double closingPrice;
    /**
     * Kept as text, so a value such as "1,200" is accepted when read and fails only later, when
     * getTotalShare(boolean) parses it.
     */
    @SerializedName("F")
    private String totalShare;
    @SerializedName("G")
    private double amount;
    @SerializedName("H")
    private double previousClosing;
    @SerializedName("I")
    private String noOfTransaction;
    @SerializedName("J")
    private double differenceRs;
    @SerializedName("K")
    private double dailyStockStatsPercentageChangeInPrice;
    @SerializedName("L")
    private String NPS;
    @SerializedName("M")
    private String EPS;
    @SerializedName("N")
    private String closingPriceEps;
    @SerializedName("O")
    private String paidUpCapital;
    @SerializedName("P")
    private String totalListedShare;

    /**
     * Has no annotation, so Gson matches it to the JSON key "xlabels" by its field name.
     */
    private String xlabels;

    public Stock(String date, String companyCode, double maxPrice, double minPrice, double closingPrice, String totalShare, double amount, double previousClosing, String noOfTransaction, double differenceRs, double dailyStockStatsPercentageChangeInPrice, String NPS, String EPS, String closingPriceEps, String paidUpCapital, String totalListedShare, String xlabels) {
        this.date = date;
        this.companyCode = companyCode;
        this.maxPrice = maxPrice;
        this.minPrice = minPrice;
        this.closingPrice = closingPrice;
        this.totalShare = totalShare;
        this.amount = amount;
        this.previousClosing = previousClosing;
        this.noOfTransaction = noOfTransaction;
        this.differenceRs = differenceRs;
        this.dailyStockStatsPercentageChangeInPrice = dailyStockStatsPercentageChangeInPrice;
        this.NPS = NPS;
        this.EPS = EPS;
        this.closingPriceEps = closingPriceEps;
        this.paidUpCapital = paidUpCapital;
        this.totalListedShare = totalListedShare;
        this.xlabels = xlabels;
    }


    public Double getMaxPrice() {
        return maxPrice;
    }

    /**
     * Returns the same boxed value as getMaxPrice() whatever flag is passed. The other Double
     * getters with a boolean follow the same pattern.
     */
    public Double getMaxPrice(boolean getDoubleValue) {
        return maxPrice;
    }

    /**
     * The Double argument is unboxed into a primitive field, so passing null throws
     * NullPointerException. The same holds for every Double setter here.
     */
    public void setMaxPrice(Double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public Double getMinPrice() {
        return minPrice;
    }

    public Double getMinPrice(boolean getDoubleValue) {
        return minPrice;
    }

    public void setMinPrice(Double minPrice) {
        this.minPrice = minPrice;
    }

    public Double getClosingPrice() {
        return closingPrice;
    }

    public Double getClosingPrice(boolean getDoubleValue) {
        return closingPrice;
    }

    public void setClosingPrice(Double closingPrice) {
        this.closingPrice = closingPrice;
    }

    /**
     * Long.valueOf parses the stored text, for example "1200" gives 1200. It throws
     * NumberFormatException for null, blank, fractional ("1200.5") or comma-grouped ("1,200")
     * text.
     */
    public Long getTotalShare(boolean getLongValue) {
        return Long.valueOf(totalShare);
    }

    public Double getAmount() {
        return amount;
    }

    public Double getAmount(boolean getDoubleValue) {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getPreviousClosing() {
        return previousClosing;
    }

    public Double getPreviousClosing(boolean getDoubleValue) {
        return previousClosing;
    }

    public void setPreviousClosing(Double previousClosing) {
        this.previousClosing = previousClosing;
    }

    /**
     * Parses the stored transaction count on each call, with the same NumberFormatException cases
     * as getTotalShare(boolean).
     */
    public Long getNoOfTransaction(boolean getDoubleValue) {
        return Long.valueOf(noOfTransaction);
    }

    public Double getDailyStockStatsPercentageChangeInPrice() {
        return dailyStockStatsPercentageChangeInPrice;
    }

    public Double getDailyStockStatsPercentageChangeInPrice(boolean getDoubleValue) {
        return dailyStockStatsPercentageChangeInPrice;
    }

    public void setDailyStockStatsPercentageChangeInPrice(Double dailyStockStatsPercentageChangeInPrice) {
        this.dailyStockStatsPercentageChangeInPrice = dailyStockStatsPercentageChangeInPrice;
    }

    public Double getDifferenceRs() {
        return differenceRs;
    }

    public Double getDifferenceRs(boolean getDoubleValue) {
        return differenceRs;
    }

    public void setDifferenceRs(Double differenceRs) {
        this.differenceRs = differenceRs;
    }

    /**
     * Double.valueOf accepts text like "12.5" or " 12.5 " and gives 12.5. Non-numeric text throws
     * NumberFormatException, and null throws NullPointerException. The next three Double getters
     * behave the same way.
     */
    public Double getNPS(boolean getDoubleValue) {
        return Double.valueOf(NPS);
    }

    public Double getEPS(boolean getDoubleValue) {
        return Double.valueOf(EPS);
    }

    public Double getClosingPriceEps(boolean getDoubleValue) {
        return Double.valueOf(closingPriceEps);
    }

    public Double getPaidUpCapital(boolean getDoubleValue) {
        return Double.valueOf(paidUpCapital);
    }

    /**
     * Parsed as a long, so text in decimal or exponent form such as "1.5E6" throws
     * NumberFormatException.
     */
    public Long getTotalListedShare(boolean getDoubleValue) {
        return Long.valueOf(totalListedShare);
    }

    /**
     * Builds a new one-element list on every call, so search matches on the company code alone. A
     * null code puts null in the list.
     */
    @Override
    public List<String> getSearchableStrings() {
        List<String> list = new ArrayList<>();
        list.add(companyCode);
        return list;
    }

    /**
     * These String getters return the raw stored text unparsed, which the display code can show
     * even when it is not numeric.
     */
    public String getClosingPriceEps() {
        return closingPriceEps;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getDate() {
        return date;
    }

    public String getEPS() {
        return EPS;
    }

    public String getNPS() {
        return NPS;
    }

    public String getNoOfTransaction() {
        return noOfTransaction;
    }

    public String getPaidUpCapital() {
        return paidUpCapital;
    }

    public String getTotalListedShare() {
        return totalListedShare;
    }

    public String getTotalShare() {
        return totalShare;
    }

    /**
     * The String setters store text without validation, and a bad value surfaces only when the
     * matching numeric getter parses it.
     */
    public void setClosingPriceEps(String closingPriceEps) {
        this.closingPriceEps = closingPriceEps;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEPS(String EPS) {
        this.EPS = EPS;
    }

    public void setNPS(String NPS) {
        this.NPS = NPS;
    }

    public void setNoOfTransaction(String noOfTransaction) {
        this.noOfTransaction = noOfTransaction;
    }

    public void setPaidUpCapital(String paidUpCapital) {
        this.paidUpCapital = paidUpCapital;
    }

    public void setTotalListedShare(String totalListedShare) {
        this.totalListedShare = totalListedShare;
    }

    public void setTotalShare(String totalShare) {
        this.totalShare = totalShare;
    }
}
