/*
 * Holds the screen state for a paged financial report list: loading flag, loaded items, error and
 * page number.
 */
package com.pelvavia.sections.company_detail.finanacialreport.presentation

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.finanacialreport.domain.FinancialReport

data class FinancialReportViewState(
    val isLoading: Boolean = false,
    val data: List<FinancialReport> = emptyList(),
    val error: ServerError? = null,
    val pageNo: Int = 0
)
