/*
 * Supplies canned data: a fixed fiscal-year JSON response and the filter choices for in-depth
 * technical analysis.
 */
package com.pelvavia.helper;

import com.pelvavia.model.ReportType;

import java.util.ArrayList;

public class OfflineData {
    /**
     * A JSON object with a response code, a message and nine fiscal-year records ordered by
     * FiscalYearID from 9 down to 1, each marked active. It is a public field, so callers read it
     * directly rather than through a method.
     */
    public String getOfflineFiscalYear = new String("{\"responseCode\":1,\"responseMessage\":\"Success\",\"fiscalYear\":[{\"FiscalYearID\":9,\"FiscalYear\":\"2073/74\",\"FiscalYearValue\":2073,\"IsActive\":true},{\"FiscalYearID\":8,\"FiscalYear\":\"2072/73\",\"FiscalYearValue\":2072,\"IsActive\":true},{\"FiscalYearID\":7,\"FiscalYear\":\"2071/72\",\"FiscalYearValue\":2071,\"IsActive\":true},{\"FiscalYearID\":6,\"FiscalYear\":\"2070/71\",\"FiscalYearValue\":2070,\"IsActive\":true},{\"FiscalYearID\":5,\"FiscalYear\":\"2069/70\",\"FiscalYearValue\":2069,\"IsActive\":true},{\"FiscalYearID\":4,\"FiscalYear\":\"2068/69\",\"FiscalYearValue\":2068,\"IsActive\":true},{\"FiscalYearID\":3,\"FiscalYear\":\"2067/68\",\"FiscalYearValue\":2067,\"IsActive\":true},{\"FiscalYearID\":2,\"FiscalYear\":\"2066/67\",\"FiscalYearValue\":2066,\"IsActive\":true},{\"FiscalYearID\":1,\"FiscalYear\":\"2065/66\",\"FiscalYearValue\":2065,\"IsActive\":true}]}");

    /**
     * Builds a new list on every call, so a caller may change it freely; the options carry ids 0
     * to 3, and 0 is labelled All.
     */
    public ArrayList<ReportType> getIndepthTAFilterOptions() {
        ArrayList<ReportType> reportTypes = new ArrayList<>();
        reportTypes.add(new ReportType(0, "All"));
        reportTypes.add(new ReportType(1, "Company Name"));
        reportTypes.add(new ReportType(2, "Sector"));
        reportTypes.add(new ReportType(3, "Index"));
        return reportTypes;
    }
}
