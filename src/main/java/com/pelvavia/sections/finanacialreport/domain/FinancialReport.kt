/*
 * Holds one financial report document as read from JSON, with Gson mapping the server's keys onto
 * these fields; note that date comes from "UploadedDateString" and title from "DocumentName".
 */
package com.pelvavia.sections.finanacialreport.domain

import com.google.gson.annotations.SerializedName

/**
 * Since every parameter has a default, Kotlin generates a no-argument constructor, so a JSON
 * object missing a key leaves that field empty or zero.
 */
data class FinancialReport(
    @SerializedName("UploadedDateString")
    val date: String = "",
    @SerializedName("CompanyCode")
    val companyCode: String = "",
    @SerializedName("CompanyName")
    val companyName: String = "",
    @SerializedName("FiscalYear")
    val fiscalYear: String = "",
    @SerializedName("FiscalYearName")
    val fiscalYearName: String = "",
    @SerializedName("DocumentName")
    val title: String = "",
    @SerializedName("DocumentID")
    val documentId: Long = 0L,
    @SerializedName("FileName")
    val fileName: String = "",
    @SerializedName("CategoryName")
    val categoryName: String = "",
    @SerializedName("CategoryID")
    val categoryId: Long = 0L,
)
