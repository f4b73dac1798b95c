/*
 * Holds one investment offering as Gson reads it from JSON, with each annotated field taking the
 * JSON key named in its @SerializedName. compareTo parses the start-date string so that sorted
 * lists put the newest offering first. The presentation adapter reads the NP date strings, ratio,
 * share type, units, status and description links to fill one list row.
 */
package com.pelvavia.sections.investmentopportunities.domain;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.utility.DateUtility;

import java.util.Calendar;

public class InvestmentOpportunity implements Comparable<InvestmentOpportunity>{
    @SerializedName("ShareType")
    private String shareType;
    @SerializedName("IssueManager")
    private String issueManager;

    @SerializedName("InvestmentID")
    private Long investmentId;

    @SerializedName("CompanyName")
    private String companyName;

    @SerializedName("CategoryID")
    private int categoryId;

    @SerializedName("CategoryName")
    private String categoryName;

    /**
     * The "StartDateString" key lands here, not in a field named after it. compareTo parses this
     * value, so sorting depends on it holding a string that DateUtility can read.
     */
    @SerializedName("StartDateString")
    private String startDate;

    @SerializedName("EndDateString")
    private String endDate;

    @SerializedName("StockSymbol")
    private String companyCode;

    @SerializedName("Ratio")
    private String ratio;

    /**
     * The plain "StartDate" key is kept as a String in the field named startDateUnix. No code in
     * this class converts it or compares on it.
     */
    @SerializedName("StartDate")
    private String startDateUnix;

    @SerializedName("EndDate")
    private String endDateUnix;

    /**
     * The adapter passes this value through Utility.manageEmptyString before showing it as the
     * issue-from date.
     */
    @SerializedName("StartDateStringNP")
    private String startDateStringNp;

    @SerializedName("EndDateStringNP")
    private String endDateStringNp;

    /**
     * The "Description" key fills descriptionImage. The adapter shows the document icon when
     * either this field or descriptionPdf is non-empty.
     */
    @SerializedName("Description")
    private String descriptionImage;

    @SerializedName("DescriptionPdf")
    private String descriptionPdf;

    @SerializedName("Status")
    private String status;

    private String units;

    /**
     * Likewise keyed by its own name "filePath", with a getter and no setter.
     */
    private String filePath;

    public InvestmentOpportunity(String shareType, String issueManager, Long investmentId, String companyName,
                                 int categoryId, String categoryName, String startDate, String endDate,
                                 String companyCode, String ratio, String startDateUnix,
                                 String endDateUnix, String startDateStringNp, String endDateStringNp,
                                 String descriptionImage, String descriptionPdf, String status, String units, String filePath) {
        this.shareType = shareType;
        this.issueManager = issueManager;
        this.investmentId = investmentId;
        this.companyName = companyName;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.startDate = startDate;
        this.endDate = endDate;
        this.companyCode = companyCode;
        this.ratio = ratio;
        this.startDateUnix = startDateUnix;
        this.endDateUnix = endDateUnix;
        this.startDateStringNp = startDateStringNp;
        this.endDateStringNp = endDateStringNp;
        this.descriptionImage = descriptionImage;
        this.descriptionPdf = descriptionPdf;
        this.status = status;
        this.units = units;
        this.filePath = filePath;
    }

    /**
     * Needed for creation without arguments. Every field stays null, or 0 for categoryId, until a
     * setter or deserialization fills it.
     */
    public InvestmentOpportunity(){

    }


    /**
     * Both start dates are parsed on every comparison, so each one must parse to a non-null Date.
     * Passing the other calendar first reverses the natural order. For example, if this starts on
     * the 1st and the other on the 10th, the other is later, so the result is positive and this
     * item sorts after it.
     */
    @Override
    public int compareTo(InvestmentOpportunity investmentOpportunity) {
        // Both calendars come from getInstance, so they share the default time zone. Only the
        // instants taken from the parsed dates decide the result.
        Calendar startDateCalendar = Calendar.getInstance();
        startDateCalendar.setTime(DateUtility.getDateFromSimpleDateFormatString(this.startDate));
        Calendar otherCalendar = Calendar.getInstance();
        otherCalendar.setTime(DateUtility.getDateFromSimpleDateFormatString(investmentOpportunity.startDate));
        //Descending
        return otherCalendar.compareTo(startDateCalendar);
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDescriptionImage() {
        return descriptionImage;
    }

    public String getDescriptionPdf() {
        return descriptionPdf;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndDateStringNp() {
        return endDateStringNp;
    }

    public String getEndDateUnix() {
        return endDateUnix;
    }

    public String getFilePath() {
        return filePath;
    }

    public Long getInvestmentId() {
        return investmentId;
    }

    public String getIssueManager() {
        return issueManager;
    }

    public String getRatio() {
        return ratio;
    }

    public String getShareType() {
        return shareType;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartDateStringNp() {
        return startDateStringNp;
    }

    public String getStartDateUnix() {
        return startDateUnix;
    }

    public String getStatus() {
        return status;
    }

    public String getUnits() {
        return units;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDescriptionImage(String descriptionImage) {
        this.descriptionImage = descriptionImage;
    }

    public void setDescriptionPdf(String descriptionPdf) {
        this.descriptionPdf = descriptionPdf;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndDateStringNp(String endDateStringNp) {
        this.endDateStringNp = endDateStringNp;
    }

    public void setEndDateUnix(String endDateUnix) {
        this.endDateUnix = endDateUnix;
    }

    public void setInvestmentId(Long investmentId) {
        this.investmentId = investmentId;
    }

    public void setIssueManager(String issueManager) {
        this.issueManager = issueManager;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartDateStringNp(String startDateStringNp) {
        this.startDateStringNp = startDateStringNp;
    }

    public void setStartDateUnix(String startDateUnix) {
        this.startDateUnix = startDateUnix;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
