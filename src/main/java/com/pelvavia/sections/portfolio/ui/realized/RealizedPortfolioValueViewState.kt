/*
 * Immutable screen state for realized portfolio values, holding a loading flag, the loaded wrapper
 * and any server error.
 */
package com.pelvavia.sections.portfolio.ui.realized

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.portfolio.data.RealizedPortfolioWrapper

data class RealizedPortfolioValueViewState(
    val isLoading: Boolean = false,
    val realizedPortfolioWrapper: RealizedPortfolioWrapper? = null,
    val error: ServerError? = null
)
