/*
 * Holds one trading record for a company, with every figure kept as a String mapped from the
 * single-letter JSON keys A through P. Each numeric field has two getters: the no-argument one
 * returns the raw string, and an overload taking a boolean parses it with Double.valueOf or
 * Long.valueOf. The boolean only picks the parsing overload; its value does not change the result.
 * For search, the company code is the only string offered.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.interfaces.SearchableModel;

import java.util.ArrayList;
import java.util.List;

public class Stock implements SearchableModel {

    /**
     * The letters A to P must match the JSON keys; the Java field names don't affect the mapping,
     * only the letters do.
     */
    @SerializedName("A")
    private String date;
    @SerializedName("B")
    private String companyCode;
    @SerializedName("C")
    private String maxPrice;
    @SerializedName("D")
    private String minPrice;
    @SerializedName("E")
    private String closingPrice;
    @SerializedName("F")
    private String totalShare;
    @SerializedName("G")
    private String amount;
    @SerializedName("H")
    private String previousClosing;
    @SerializedName("I")
    private String noOfTransaction;
    @SerializedName("J")
    private String differenceRs;
    @SerializedName("K")
    private String dailyStockStatsPercentageChangeInPrice;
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
     * Has no SerializedName and no getter or setter; only the constructor sets it.
     */
    private String xlabels;


    /**
     * Takes all seventeen values as strings in field order, date first and xlabels last. Nothing
     * is parsed here, so malformed numbers surface only when a parsing getter is called.
     */
    public Stock(String date, String companyCode, String maxPrice, String minPrice, String closingPrice, String totalShare, String amount, String previousClosing, String noOfTransaction, String differenceRs, String dailyStockStatsPercentageChangeInPrice, String NPS, String EPS, String closingPriceEps, String paidUpCapital, String totalListedShare,String xlabels) {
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

    /**
     * Parses on every call. Double.valueOf accepts text such as "1250.5" but throws
     * NumberFormatException for text such as "1,250.50", and NullPointerException when the field
     * is null.
     */
    public Double getMaxPrice(boolean getDoubleValue) {

        return Double.valueOf(maxPrice);
    }

    public Double getMinPrice(boolean getDoubleValue) {

        return Double.valueOf(minPrice);
    }

    public Double getClosingPrice(boolean getDoubleValue) {

        return Double.valueOf(closingPrice);
    }

    /**
     * Uses Long.valueOf, so text with a decimal part such as "100.0" throws NumberFormatException,
     * and a null field throws NumberFormatException rather than NullPointerException.
     */
    public Long getTotalShare(boolean getLongValue) {

        return Long.valueOf(totalShare);
    }

    public Double getAmount(boolean getDoubleValue) {

        return Double.valueOf(amount);
    }

    public Double getPreviousClosing(boolean getDoubleValue) {

        return Double.valueOf(previousClosing);
    }


    /**
     * Parses with Long.valueOf like getTotalShare, so the text must be a whole number.
     */
    public Long getNoOfTransaction(boolean getDoubleValue) {

        return Long.valueOf(noOfTransaction);
    }

    /**
     * Parses the stored percentage text as is; a % sign in the text makes Double.valueOf throw.
     */
    public Double getDailyStockStatsPercentageChangeInPrice(boolean getDoubleValue) {

        return Double.valueOf(dailyStockStatsPercentageChangeInPrice);
    }

    public Double getDifferenceRs(boolean getDoubleValue) {

        return Double.valueOf(differenceRs);
    }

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
     * Also Long-based, so the listed share count must be whole-number text.
     */
    public Long getTotalListedShare(boolean getDoubleValue) {

        return Long.valueOf(totalListedShare);
    }

    /**
     * Offers only companyCode. A fresh list is built on each call, and a null code yields a
     * one-element list holding null.
     */
    @Override
    public List<String> getSearchableStrings() {
        List<String> list = new ArrayList<>();
        list.add(companyCode);
        return list;
    }

    /**
     * Raw-string getter paired with getAmount(boolean); it returns the text exactly as mapped,
     * without parsing.
     */
    public String getAmount() {
        return amount;
    }

    public String getClosingPrice() {
        return closingPrice;
    }

    public String getClosingPriceEps() {
        return closingPriceEps;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getDailyStockStatsPercentageChangeInPrice() {
        return dailyStockStatsPercentageChangeInPrice;
    }

    public String getDate() {
        return date;
    }

    public String getDifferenceRs() {
        return differenceRs;
    }

    public String getEPS() {
        return EPS;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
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

    public String getPreviousClosing() {
        return previousClosing;
    }

    public String getTotalListedShare() {
        return totalListedShare;
    }

    public String getTotalShare() {
        return totalShare;
    }

    /**
     * Setters store text unchanged; a value that won't parse is only detected later by the
     * matching boolean-overload getter.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setClosingPrice(String closingPrice) {
        this.closingPrice = closingPrice;
    }

    public void setClosingPriceEps(String closingPriceEps) {
        this.closingPriceEps = closingPriceEps;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setDailyStockStatsPercentageChangeInPrice(String dailyStockStatsPercentageChangeInPrice) {
        this.dailyStockStatsPercentageChangeInPrice = dailyStockStatsPercentageChangeInPrice;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDifferenceRs(String differenceRs) {
        this.differenceRs = differenceRs;
    }

    public void setEPS(String EPS) {
        this.EPS = EPS;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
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

    public void setPreviousClosing(String previousClosing) {
        this.previousClosing = previousClosing;
    }

    public void setTotalListedShare(String totalListedShare) {
        this.totalListedShare = totalListedShare;
    }

    public void setTotalShare(String totalShare) {
        this.totalShare = totalShare;
    }
}
