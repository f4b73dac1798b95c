/*
 * Gson model of an investment opportunity, holding company, category, share details, description
 * links and start and end dates in several forms. Its natural order puts the latest start date
 * first, parsed from the StartDateString value.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.utility.DateUtility;

import java.util.Calendar;

public class InvestmentOpportunity implements Comparable<InvestmentOpportunity> {

    @SerializedName("InvestmentID")
    private Long investmentId;

    @SerializedName("CompanyName")
    private String companyName;

    @SerializedName("CategoryID")
    private int categoryId;

    @SerializedName("CategoryName")
    private String categoryName;

    /**
     * The StartDate key lands here as text; the readable StartDateString goes to startDate, which
     * is the value compareTo parses.
     */
    @SerializedName("StartDate")
    private String startDateUnix;

    /**
     * Same split as the start date: EndDate goes here, EndDateString goes to endDate.
     */
    @SerializedName("EndDate")
    private String endDateUnix;

    @SerializedName("StartDateString")
    private String startDate;

    @SerializedName("EndDateString")
    private String endDate;

    /**
     * The StockSymbol key fills companyCode.
     */
    @SerializedName("StockSymbol")
    private String companyCode;

    @SerializedName("StartDateStringNP")
    private String startDateStringNp;

    @SerializedName("EndDateStringNP")
    private String endDateStringNp;


    /**
     * Kept as raw text; nothing in this class parses it.
     */
    @SerializedName("Ratio")
    private String ratio;

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getIssueManager() {
        return issueManager;
    }

    public void setIssueManager(String issueManager) {
        this.issueManager = issueManager;
    }

    /**
     * Declared after their accessors, but Gson maps these two fields the same as the others.
     */
    @SerializedName("ShareType")
    private String shareType;

    @SerializedName("IssueManager")
    private String issueManager;




    public Long getInvestmentId() {
        return investmentId;
    }

    public void setInvestmentId(Long investmentId) {
        this.investmentId = investmentId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getStartDateUnix() {
        return startDateUnix;
    }

    public void setStartDateUnix(String startDateUnix) {
        this.startDateUnix = startDateUnix;
    }

    public String getEndDateUnix() {
        return endDateUnix;
    }

    public void setEndDateUnix(String endDateUnix) {
        this.endDateUnix = endDateUnix;
    }

    public String getStartDateStringNp() {
        return startDateStringNp;
    }

    public void setStartDateStringNp(String startDateStringNp) {
        this.startDateStringNp = startDateStringNp;
    }

    public String getEndDateStringNp() {
        return endDateStringNp;
    }

    public void setEndDateStringNp(String endDateStringNp) {
        this.endDateStringNp = endDateStringNp;
    }

    public String getDescriptionImage() {
        return descriptionImage;
    }

    public void setDescriptionImage(String descriptionImage) {
        this.descriptionImage = descriptionImage;
    }

    public String getDescriptionPdf() {
        return descriptionPdf;
    }

    public void setDescriptionPdf(String descriptionPdf) {
        this.descriptionPdf = descriptionPdf;
    }

    /**
     * The Description key fills descriptionImage.
     */
    @SerializedName("Description")
    private String descriptionImage;

    @SerializedName("DescriptionPdf")
    private String descriptionPdf;


    /**
     * Parses both startDate strings through DateUtility and compares them reversed, c2 against c1,
     * so sorting puts the newest first. For example, if this starts on the 10th and io on the 5th,
     * c2 is the earlier date, the result is negative and this comes first.
     */
    @Override
    public int compareTo(InvestmentOpportunity io) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(DateUtility.getDateFromSimpleDateFormatString(startDate));
        Calendar c2 = Calendar.getInstance();
        c2.setTime(DateUtility.getDateFromSimpleDateFormatString(io.startDate));

        return c2.compareTo(c1);
    }
}
