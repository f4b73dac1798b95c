/*
 * Immutable screen snapshot of the loading flag, accumulated items, last error and latest loaded
 * page number, replaced through copy.
 */
package com.pelvavia.sections.investmentopportunities.presentation

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.investmentopportunities.domain.DividentRights

data class InvestmentOpportunityRDViewState(
    val isLoading: Boolean = false,
    val listItems: List<DividentRights> = emptyList(),
    val error: ServerError? = null,
    val pageNo: Int = 0
)
