/*
 * Plain data holder for one report entry: type, name, title, a from/to date pair kept as strings,
 * company symbol, analysis type, fiscal year and a based-on id/value pair. Each field has a getter
 * and setter with no checks or conversion. Its SearchableModel implementation returns null rather
 * than a list, so callers searching these objects get no strings from it.
 */
package com.pelvavia.model;

import com.pelvavia.interfaces.SearchableModel;

import java.util.List;

public class Report implements SearchableModel {
    private String ReportType;
    private String ReportName;
    private String Title;
    private String ReportDateFrom;
    private String ReportDate;
    private String CompanySymbol;
    private int ReportID;
    private String AnalysisType;
    private String FiscalYear;
    private int ReportBasedOnID;
    private String ReportBasedOnValue;

    public String getAnalysisType() {
        return AnalysisType;
    }

    public String getCompanySymbol() {
        return CompanySymbol;
    }

    public String getFiscalYear() {
        return FiscalYear;
    }

    /**
     * getId and getReportID read the same ReportID field, so either name sees the value set
     * through setId or setReportID.
     */
    public int getId() {
        return ReportID;
    }

    public int getReportBasedOnID() {
        return ReportBasedOnID;
    }

    public String getReportBasedOnValue() {
        return ReportBasedOnValue;
    }

    public String getReportDate() {
        return ReportDate;
    }

    public String getReportDateFrom() {
        return ReportDateFrom;
    }

    public int getReportID() {
        return ReportID;
    }

    public String getReportName() {
        return ReportName;
    }

    public String getReportType() {
        return ReportType;
    }

    /**
     * Returns null, not an empty list; code iterating the result must check for null first or it
     * throws NullPointerException.
     */
    @Override
    public List<String> getSearchableStrings() {
        return null;
    }

    public String getTitle() {
        return Title;
    }

    public void setAnalysisType(String analysisType) {
        AnalysisType = analysisType;
    }

    public void setCompanySymbol(String companySymbol) {
        CompanySymbol = companySymbol;
    }

    public void setFiscalYear(String fiscalYear) {
        FiscalYear = fiscalYear;
    }

    /**
     * Writes ReportID, the same field setReportID writes, so the later of the two calls wins.
     */
    public void setId(int id) {
        this.ReportID = id;
    }

    public void setReportBasedOnID(int reportBasedOnID) {
        ReportBasedOnID = reportBasedOnID;
    }

    public void setReportBasedOnValue(String reportBasedOnValue) {
        ReportBasedOnValue = reportBasedOnValue;
    }

    public void setReportDate(String reportDate) {
        ReportDate = reportDate;
    }

    public void setReportDateFrom(String reportDateFrom) {
        ReportDateFrom = reportDateFrom;
    }

    public void setReportID(int reportID) {
        ReportID = reportID;
    }

    public void setReportName(String reportName) {
        ReportName = reportName;
    }

    public void setReportType(String reportType) {
        ReportType = reportType;
    }

    public void setTitle(String title) {
        Title = title;
    }

}
