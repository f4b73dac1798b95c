/*
 * Holds one financial report document as decoded from JSON, with each property bound to its JSON
 * key by @SerializedName; toFinancialReport turns it into the domain FinancialReport.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

/**
 * Text fields are nullable so a null JSON value can be held, and toFinancialReport turns each null
 * into an empty string; ids, sn and isActive are non-null numbers and a Boolean.
 */
data class FinancialReportDocument(
    @SerializedName("categoryName")
    val categoryName: String?,
    @SerializedName("companyId")
    val companyId: Int,
    @SerializedName("companyName")
    val companyName: String?,
    @SerializedName("cultureCode")
    val cultureCode: String?,
    @SerializedName("fileName")
    val fileName: String?,
    @SerializedName("financialReportCategoryId")
    val financialReportCategoryId: Int,
    @SerializedName("financialReportDocumentId")
    val financialReportDocumentId: Long,
    @SerializedName("fiscalYearAD")
    val fiscalYearAD: String?,
    @SerializedName("fiscalYearBS")
    val fiscalYearBS: String?,
    @SerializedName("fiscalYearId")
    val fiscalYearId: Int,
    @SerializedName("isActive")
    val isActive: Boolean,
    @SerializedName("reportDateAD")
    val reportDateAD: String?,
    @SerializedName("reportDateBS")
    val reportDateBS: String?,
    @SerializedName("reportDescription")
    val reportDescription: String?,
    @SerializedName("reportName")
    val reportName: String?,
    @SerializedName("sn")
    val sn: Int,
    @SerializedName("stockSymbol")
    val stockSymbol: String?
)
