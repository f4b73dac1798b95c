/*
 * Holds one company's price movement and financial figures as read from JSON, with plain getters
 * and setters and nothing computed. Most fields name their JSON key through @SerializedName, so
 * the Java field names and the wire keys differ.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;

public class StockScreener {
    /**
     * The StockSymbol key is stored as company, so getCompany returns the symbol text rather than
     * a full name.
     */
    @SerializedName("StockSymbol")
    private String company;

    @SerializedName("ClosingPrice")
    private double price;

    @SerializedName("PercentageChange")
    private double percentChange;

    /**
     * Both the DifferenceRs and PercentageChange values are kept exactly as received; neither is
     * worked out from price in this class.
     */
    @SerializedName("DifferenceRs")
    private double pointChange;

    @SerializedName("PaidUpCapital")
    private double paidUpCapital;

    private double reserveAndSurplus;
    private double netProfit;

    /**
     * The field is named in capitals to match its key. The getter and setter still use the getEPS
     * and setEPS spelling.
     */
    @SerializedName("EPS")
    private double EPS;

    @SerializedName("NPS")
    private double NPS;


    public String getCompany() {
        return company;
    }

    public double getEPS() {
        return EPS;
    }

    public double getNPS() {
        return NPS;
    }

    public double getNetProfit() {
        return netProfit;
    }

    public double getPaidUpCapital() {
        return paidUpCapital;
    }

    public double getPercentChange() {
        return percentChange;
    }

    public double getPointChange() {
        return pointChange;
    }

    public double getPrice() {
        return price;
    }

    public double getReserveAndSurplus() {
        return reserveAndSurplus;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setEPS(double EPS) {
        this.EPS = EPS;
    }

    public void setNPS(double NPS) {
        this.NPS = NPS;
    }

    public void setNetProfit(double netProfit) {
        this.netProfit = netProfit;
    }

    public void setPaidUpCapital(double paidUpCapital) {
        this.paidUpCapital = paidUpCapital;
    }

    public void setPercentChange(double percentChange) {
        this.percentChange = percentChange;
    }

    public void setPointChange(double pointChange) {
        this.pointChange = pointChange;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setReserveAndSurplus(double reserveAndSurplus) {
        this.reserveAndSurplus = reserveAndSurplus;
    }
}
