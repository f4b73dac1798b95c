/*
 * Immutable screen state for portfolio value: a loading flag, an optional summary, a sector-wise
 * list that defaults to empty, and an optional server error.
 */
package com.pelvavia.sections.portfolio.ui.portfoliovalue

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.model.PortfolioSummary
import com.pelvavia.model.SectorWiseInfo

data class PortfolioValueViewState(
    val isLoading: Boolean = false,
    val data: PortfolioSummary? = null,
    val sectorwiseInfo: List<SectorWiseInfo> = emptyList(),
    val error: ServerError? = null
)
