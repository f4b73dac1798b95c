/*
 * Holds one snapshot of the realized-gains screen: loading flag, loaded gains and any server
 * error.
 */
package com.pelvavia.sections.portfolio.ui.realized

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.model.RealizedGain

data class MyHoldingRealizedViewState(
    val isLoading: Boolean = false,
    val data: List<RealizedGain> = emptyList(),
    val error: ServerError? = null
)
