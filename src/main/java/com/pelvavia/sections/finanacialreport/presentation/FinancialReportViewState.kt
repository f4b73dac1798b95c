/*
 * Holds the financial report screen's state: loading flag, loaded reports, an optional server
 * error and the page number.
 */
package com.pelvavia.sections.finanacialreport.presentation

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.finanacialreport.domain.FinancialReport

data class FinancialReportViewState(
    val isLoading: Boolean = false,
    val data: List<FinancialReport> = emptyList(),
    val error: ServerError?= null ,
    val pageNo :Int =0
)
