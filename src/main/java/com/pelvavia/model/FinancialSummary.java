/*
 * Holds one company's financial summary as read by Gson, with each JSON key mapped to a list of
 * strings or floats and exposed through getters and setters. Every getter except
 * getFiscalYearNepali swaps a null list for a new empty one and then returns the stored list
 * itself, so anything a caller adds to that list changes this object. Setters store whatever
 * reference they are given, null included. Because the fields start as null and Gson fills only
 * the keys present in the payload, a missing key leaves its list null until a getter replaces it.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FinancialSummary {

    /**
     * Gson binds each field only through the string in its SerializedName, matched character for
     * character. Renaming the Java field is harmless, but editing the string stops the field from
     * being filled.
     */
    @SerializedName("FiscalYearEnglish")
    ArrayList<String> fiscalYearEnglish = null;

    @SerializedName("FiscalYearNepali")
    ArrayList<String> fiscalYearNepali = null;

    @SerializedName("CompanyCode")
    ArrayList<String> companyCode = null;

    /**
     * The numeric columns are stored as boxed Float lists, so a JSON null inside an array comes
     * through as a null element rather than zero, and unboxing it throws.
     */
    @SerializedName("IncomeRevenue")
    ArrayList<Float> incomeRevenue = null;

    @SerializedName("OperatingProfitEBIT")
    ArrayList<Float> operatingProfitEBIT = null;

    @SerializedName("NetProfitLossAfterTax")
    ArrayList<Float> netProfitLossAfterTax = null;

    @SerializedName("ProfitMargin")
    ArrayList<Float> profitMargin = null;

    @SerializedName("PaidUpCapital")
    ArrayList<Float> paidUpCapital = null;

    @SerializedName("ReserveAndSurplus")
    ArrayList<Float> reserveAndSurplus = null;

    /**
     * The key here is matched verbatim, spelling included. If this string and the payload
     * disagree, the list stays null and the getter then returns an empty list, so the mismatch
     * shows up as missing data rather than as an error.
     */
    @SerializedName("TotalLiabilitites")
    ArrayList<Float> totalLiabilitites = null;

    @SerializedName("TotalAssets")
    ArrayList<Float> totalAssets = null;

    /**
     * The JSON key DebtToAssets lands in the field deptToAssets. Only this annotation ties the two
     * together, and the getter and setter follow the field's spelling.
     */
    @SerializedName("DebtToAssets")
    ArrayList<Float> deptToAssets = null;

    @SerializedName("NetCashFlowFromOperatingActivities")
    ArrayList<Float> netCashFlowFromOperatingActivities = null;

    @SerializedName("NetCashFlowFromInvestingActivities")
    ArrayList<Float> netCashFlowFromInvestingActivities = null;

    @SerializedName("NetCashFlowFromFinancialActivities")
    ArrayList<Float> netCashFlowFromFinancialActivities = null;

    @SerializedName("CashAndBankBalanceAtTheEndOfTheYear")
    ArrayList<Float> cashAndBankBalanceAtTheEndOfTheYear = null;

    @SerializedName("EarningPerShare")
    ArrayList<Float> earningPerShare = null;

    @SerializedName("ReturnOnEquity")
    ArrayList<Float> returnOnEquity = null;

    @SerializedName("ReturnOnAssets")
    ArrayList<Float> returnOnAssets = null;

    /**
     * Lazy null-to-empty swap: the first call installs an empty list, and later calls return that
     * same instance until a setter replaces it. Callers can iterate without a null check but
     * cannot tell an absent key from an empty array.
     */
    public ArrayList<Float> getCashAndBankBalanceAtTheEndOfTheYear() {
        if(cashAndBankBalanceAtTheEndOfTheYear==null)
            cashAndBankBalanceAtTheEndOfTheYear = new ArrayList<>();
        return cashAndBankBalanceAtTheEndOfTheYear;
    }

    /**
     * Same swap as the other getters, so an absent key yields an empty list. A loop over its size
     * runs zero times instead of throwing.
     */
    public ArrayList<String> getFiscalYearEnglish() {
        if(fiscalYearEnglish==null)
            fiscalYearEnglish = new ArrayList<>();
        return fiscalYearEnglish;
    }

    public ArrayList<String> getCompanyCode() {
        if(companyCode==null)
            companyCode = new ArrayList<>();
        return companyCode;
    }

    public ArrayList<Float> getIncomeRevenue() {
        if(incomeRevenue==null)
            incomeRevenue = new ArrayList<>();
        return incomeRevenue;
    }

    public ArrayList<Float> getOperatingProfitEBIT() {
        if(operatingProfitEBIT==null)
            operatingProfitEBIT = new ArrayList<>();
        return operatingProfitEBIT;
    }

    public ArrayList<Float> getNetProfitLossAfterTax() {
        if(netProfitLossAfterTax==null)
            netProfitLossAfterTax = new ArrayList<>();
        return netProfitLossAfterTax;
    }

    public ArrayList<Float> getProfitMargin() {
        if(profitMargin==null)
            profitMargin = new ArrayList<>();
        return profitMargin;
    }

    public ArrayList<Float> getPaidUpCapital() {
        if(paidUpCapital==null)
            paidUpCapital = new ArrayList<>();
        return paidUpCapital;
    }

    public ArrayList<Float> getReserveAndSurplus() {
        if(reserveAndSurplus==null)
            reserveAndSurplus = new ArrayList<>();
        return reserveAndSurplus;
    }

    public ArrayList<Float> getTotalLiabilitites() {
        if(totalLiabilitites==null)
            totalLiabilitites = new ArrayList<>();
        return totalLiabilitites;
    }

    public ArrayList<Float> getTotalAssets() {
        if(totalAssets==null)
            totalAssets = new ArrayList<>();
        return totalAssets;
    }

    /**
     * The returned list is the live field, so sorting or clearing it changes what every later
     * getter call sees.
     */
    public ArrayList<Float> getDeptToAssets() {
        if(deptToAssets==null)
            deptToAssets = new ArrayList<>();
        return deptToAssets;
    }

    /**
     * Like every lazy getter here, it writes to the field on first use, so two threads calling it
     * at once on a null field may each install their own list.
     */
    public ArrayList<Float> getNetCashFlowFromOperatingActivities () {
        if(netCashFlowFromOperatingActivities==null)
            netCashFlowFromOperatingActivities = new ArrayList<>();
        return netCashFlowFromOperatingActivities ;
    }

    public ArrayList<Float> getNetCashFlowFromInvestingActivities () {
        if(netCashFlowFromInvestingActivities ==null)
            netCashFlowFromInvestingActivities = new ArrayList<>();
        return netCashFlowFromInvestingActivities ;
    }

    public ArrayList<Float> getNetCashFlowFromFinancialActivities() {
        if(netCashFlowFromFinancialActivities ==null)
            netCashFlowFromFinancialActivities = new ArrayList<>();
        return netCashFlowFromFinancialActivities ;
    }

    public ArrayList<Float> getEarningPerShare() {
        if(earningPerShare ==null)
            earningPerShare = new ArrayList<>();
        return earningPerShare ;
    }

    public ArrayList<Float> getReturnOnEquity() {
        if(returnOnEquity ==null)
            returnOnEquity = new ArrayList<>();
        return returnOnEquity ;
    }

    public ArrayList<Float> getReturnOnAssets() {
        if(returnOnAssets ==null)
            returnOnAssets = new ArrayList<>();
        return returnOnAssets;
    }

    /**
     * Unlike every other getter in this class, it returns the field exactly as stored. It yields
     * null when the key was absent and no setter ran, so callers must check for null here.
     */
    public ArrayList<String> getFiscalYearNepali() {
        return fiscalYearNepali;
    }

    /**
     * Every setter keeps the caller's list by reference with no copy. Later edits to that list
     * show through this object, and passing null leaves the lazy getter to replace it with an
     * empty list on its next call.
     */
    public void setCashAndBankBalanceAtTheEndOfTheYear(ArrayList<Float> cashAndBankBalanceAtTheEndOfTheYear) {
        this.cashAndBankBalanceAtTheEndOfTheYear = cashAndBankBalanceAtTheEndOfTheYear;
    }

    public void setCompanyCode(ArrayList<String> companyCode) {
        this.companyCode = companyCode;
    }

    public void setDeptToAssets(ArrayList<Float> deptToAssets) {
        this.deptToAssets = deptToAssets;
    }

    public void setEarningPerShare(ArrayList<Float> earningPerShare) {
        this.earningPerShare = earningPerShare;
    }

    public void setFiscalYearEnglish(ArrayList<String> fiscalYearEnglish) {
        this.fiscalYearEnglish = fiscalYearEnglish;
    }

    /**
     * Setting null here leaves getFiscalYearNepali returning null, since that getter does no
     * empty-list swap.
     */
    public void setFiscalYearNepali(ArrayList<String> fiscalYearNepali) {
        this.fiscalYearNepali = fiscalYearNepali;
    }

    public void setIncomeRevenue(ArrayList<Float> incomeRevenue) {
        this.incomeRevenue = incomeRevenue;
    }

    public void setNetCashFlowFromFinancialActivities(ArrayList<Float> netCashFlowFromFinancialActivities) {
        this.netCashFlowFromFinancialActivities = netCashFlowFromFinancialActivities;
    }

    public void setNetCashFlowFromInvestingActivities(ArrayList<Float> netCashFlowFromInvestingActivities) {
        this.netCashFlowFromInvestingActivities = netCashFlowFromInvestingActivities;
    }

    public void setNetCashFlowFromOperatingActivities(ArrayList<Float> netCashFlowFromOperatingActivities) {
        this.netCashFlowFromOperatingActivities = netCashFlowFromOperatingActivities;
    }

    public void setNetProfitLossAfterTax(ArrayList<Float> netProfitLossAfterTax) {
        this.netProfitLossAfterTax = netProfitLossAfterTax;
    }

    public void setOperatingProfitEBIT(ArrayList<Float> operatingProfitEBIT) {
        this.operatingProfitEBIT = operatingProfitEBIT;
    }

    public void setPaidUpCapital(ArrayList<Float> paidUpCapital) {
        this.paidUpCapital = paidUpCapital;
    }

    public void setProfitMargin(ArrayList<Float> profitMargin) {
        this.profitMargin = profitMargin;
    }

    public void setReserveAndSurplus(ArrayList<Float> reserveAndSurplus) {
        this.reserveAndSurplus = reserveAndSurplus;
    }

    public void setReturnOnAssets(ArrayList<Float> returnOnAssets) {
        this.returnOnAssets = returnOnAssets;
    }

    public void setReturnOnEquity(ArrayList<Float> returnOnEquity) {
        this.returnOnEquity = returnOnEquity;
    }

    public void setTotalAssets(ArrayList<Float> totalAssets) {
        this.totalAssets = totalAssets;
    }

    public void setTotalLiabilitites(ArrayList<Float> totalLiabilitites) {
        this.totalLiabilitites = totalLiabilitites;
    }
}
