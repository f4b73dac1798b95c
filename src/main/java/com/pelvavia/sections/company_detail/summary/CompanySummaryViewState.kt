/*
 * UI state for one company summary: a loading flag, the summary or null before it loads, and an
 * optional server error.
 */
package com.pelvavia.sections.company_detail.summary

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.company_detail.summary.domain.CompanySummary

data class CompanySummaryViewState(
    val isLoading: Boolean = false,
    val data: CompanySummary? = null,
    val error: ServerError? = null
)
