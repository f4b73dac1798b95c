/*
 * Turns the wire document into the domain FinancialReport, replacing each null text field with an
 * empty string.
 */
@file:JvmName("FinancialReportDocumentKt")

package com.pelvavia.data.remote.models

import com.pelvavia.sections.finanacialreport.domain.FinancialReport

fun FinancialReportDocument.toFinancialReport(): FinancialReport {
    // Arguments are positional, so their order must follow FinancialReport's constructor.
    return FinancialReport(
        reportDateAD ?: "",
        stockSymbol ?: "",
        companyName ?: "",
        fiscalYearAD ?: "",
        fiscalYearBS ?: "",
        reportName ?: "",
        financialReportDocumentId,
        fileName ?: "",
        categoryName ?: "",
        financialReportCategoryId.toLong()
    )
}
