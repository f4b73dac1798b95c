/*
 * Immutable snapshot of the opportunities screen: loading flag, loaded opportunities, optional
 * server error and page number, defaulting to idle, empty, error-free and page zero.
 */
package com.pelvavia.sections.investmentopportunities.presentation

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.investmentopportunities.domain.InvestmentOpportunity

data class InvestmentOpportunityViewState(
    val isLoading: Boolean = false,
    val investmentOpportunities: List<InvestmentOpportunity> = emptyList(),
    val error: ServerError? = null,
    val pageNo: Int = 0
)
