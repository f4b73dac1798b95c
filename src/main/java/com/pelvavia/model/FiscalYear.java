/*
 * Holds a fiscal year as a display label, an integer id and a long value, each with its own getter
 * and setter. toString supplies a placeholder label when none is set.
 */
package com.pelvavia.model;

public class FiscalYear {

    private String FiscalYear;
    private int FiscalYearID;
    private long FiscalYearValue;

    public FiscalYear() {

    }

    /**
     * Goes through the setter, whereas the two-argument constructor assigns the fields directly.
     * The value field is only set through setFiscalYearValue and stays 0 otherwise.
     */
    public FiscalYear(String fiscalYear) {
        this.setFiscalYear(fiscalYear);
    }

    public FiscalYear(int fiscalYearID, String fiscalYear) {
        this.FiscalYearID = fiscalYearID;
        this.FiscalYear = fiscalYear;
    }

    public String getFiscalYear() {
        return FiscalYear;
    }

    public int getFiscalYearID() {
        return FiscalYearID;
    }

    public long getFiscalYearValue() {
        return FiscalYearValue;
    }

    public void setFiscalYear(String fiscalYear) {
        FiscalYear = fiscalYear;
    }

    public void setFiscalYearID(int fiscalYearID) {
        FiscalYearID = fiscalYearID;
    }

    public void setFiscalYearValue(long fiscalYearValue) {
        FiscalYearValue = fiscalYearValue;
    }

    @Override
    public String toString() {
        // A null label gives the fixed text "Fiscal Year", so code that prints this object through
        // toString gets that word instead of "null".
        return this.FiscalYear == null ? "Fiscal Year" : this.FiscalYear;
    }

}
