/*
 * Holds one company's trading and share-capital figures, which Gson fills from JSON and Android
 * passes between components as a Parcelable. Gson matches the annotated fields by their PascalCase
 * keys. `writeToParcel` writes the date, fourteen doubles and the code string in one fixed order,
 * and the Parcel constructor reads them back in that same order. Any field added to the class must
 * go into both methods at the same position, or every value after it is read into the wrong field.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class CompanyFinancialSummary implements Parcelable {

    /**
     * Android uses this factory to rebuild instances from a Parcel by calling the Parcel
     * constructor, and to size arrays of this type when it unparcels them.
     */
    public static final Creator<CompanyFinancialSummary> CREATOR = new Creator<CompanyFinancialSummary>() {
        @Override
        public CompanyFinancialSummary createFromParcel(Parcel in) {
            return new CompanyFinancialSummary(in);
        }

        @Override
        public CompanyFinancialSummary[] newArray(int size) {
            return new CompanyFinancialSummary[size];
        }
    };
    private Date asOfDate;
    private double totalTradedShares;
    private double totalTurnover;
    private double marketCapitalization;
    @SerializedName("PaidUpValue")
    private double paidUpValue;
    @SerializedName("TotalPaidUpValue")
    private double totalPaidUpValue;
    /**
     * The `ListedShare` and `BonusShare` JSON keys fill the `totalListedShares` and
     * `totalBonusShares` fields, so the JSON names and the field names differ.
     */
    @SerializedName("ListedShare")
    private double totalListedShares;
    @SerializedName("BonusShare")
    private double totalBonusShares;
    /**
     * The JSON key `AveragePrice` fills this field; the 180-day span comes only from the field
     * name and is not computed here.
     */
    @SerializedName("AveragePrice")
    private double average180Days;
    private double differenceRupees;
    private double differencePercentage;
    private double high;
    private double low;
    private double closingPrice;
    private double previousClosingPrice;
    @SerializedName("CompanyCode")
    private String companyCode;

    /**
     * Leaves every number at 0.0 and the date and code at null until the setters or Gson fill
     * them.
     */
    public CompanyFinancialSummary() {
    }

    /**
     * Reads values in exactly the order `writeToParcel` writes them, because a Parcel has no field
     * names and is read by position only.
     */
    public CompanyFinancialSummary(Parcel in) {
        // A stored value of -1 marks a null date; any other long is turned back into a Date from
        // its millisecond time.
        long tmpAsOfDate = in.readLong();
        asOfDate = tmpAsOfDate != -1 ? new Date(tmpAsOfDate) : null;
        totalTradedShares = in.readDouble();
        totalTurnover = in.readDouble();
        marketCapitalization = in.readDouble();
        paidUpValue = in.readDouble();
        totalPaidUpValue = in.readDouble();
        totalListedShares = in.readDouble();
        totalBonusShares = in.readDouble();
        average180Days = in.readDouble();
        differenceRupees = in.readDouble();
        differencePercentage = in.readDouble();
        high = in.readDouble();
        low = in.readDouble();
        closingPrice = in.readDouble();
        previousClosingPrice = in.readDouble();
        // Reads the string last, to match the last write in `writeToParcel`; a null code written
        // there reads back as null.
        companyCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel cannot hold a null long, so a null date is written as -1 and the Parcel
        // constructor turns it back into null.
        dest.writeLong(asOfDate != null ? asOfDate.getTime() : -1L);
        dest.writeDouble(totalTradedShares);
        dest.writeDouble(totalTurnover);
        dest.writeDouble(marketCapitalization);
        dest.writeDouble(paidUpValue);
        dest.writeDouble(totalPaidUpValue);
        dest.writeDouble(totalListedShares);
        dest.writeDouble(totalBonusShares);
        dest.writeDouble(average180Days);
        dest.writeDouble(differenceRupees);
        dest.writeDouble(differencePercentage);
        dest.writeDouble(high);
        dest.writeDouble(low);
        dest.writeDouble(closingPrice);
        dest.writeDouble(previousClosingPrice);
        dest.writeString(companyCode);
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public Date getAsOfDate() {
        return asOfDate;
    }

    public double getAverage180Days() {
        return average180Days;
    }

    public double getClosingPrice() {
        return closingPrice;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public double getDifferencePercentage() {
        return differencePercentage;
    }

    public double getDifferenceRupees() {
        return differenceRupees;
    }

    public double getHigh() {
        return high;
    }

    public double getLow() {
        return low;
    }

    public double getMarketCapitalization() {
        return marketCapitalization;
    }

    public double getPaidUpValue() {
        return paidUpValue;
    }

    public double getPreviousClosingPrice() {
        return previousClosingPrice;
    }

    public double getTotalBonusShares() {
        return totalBonusShares;
    }

    public double getTotalListedShares() {
        return totalListedShares;
    }

    public double getTotalPaidUpValue() {
        return totalPaidUpValue;
    }

    public double getTotalTradedShares() {
        return totalTradedShares;
    }

    public double getTotalTurnover() {
        return totalTurnover;
    }

    public void setAsOfDate(Date asOfDate) {
        this.asOfDate = asOfDate;
    }

    public void setAverage180Days(double average180Days) {
        this.average180Days = average180Days;
    }

    public void setClosingPrice(double closingPrice) {
        this.closingPrice = closingPrice;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setDifferencePercentage(double differencePercentage) {
        this.differencePercentage = differencePercentage;
    }

    public void setDifferenceRupees(double differenceRupees) {
        this.differenceRupees = differenceRupees;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public void setMarketCapitalization(double marketCapitalization) {
        this.marketCapitalization = marketCapitalization;
    }

    public void setPaidUpValue(double paidUpValue) {
        this.paidUpValue = paidUpValue;
    }

    public void setPreviousClosingPrice(double previousClosingPrice) {
        this.previousClosingPrice = previousClosingPrice;
    }

    public void setTotalBonusShares(double totalBonusShares) {
        this.totalBonusShares = totalBonusShares;
    }

    public void setTotalListedShares(double totalListedShares) {
        this.totalListedShares = totalListedShares;
    }

    public void setTotalPaidUpValue(double totalPaidUpValue) {
        this.totalPaidUpValue = totalPaidUpValue;
    }

    public void setTotalTradedShares(double totalTradedShares) {
        this.totalTradedShares = totalTradedShares;
    }

    public void setTotalTurnover(double totalTurnover) {
        this.totalTurnover = totalTurnover;
    }
}
