/*
 * Immutable holdings screen state, replaced through copy: loading flag, accumulated positions and
 * last server error.
 */
package com.pelvavia.sections.portfolio.ui.myholding.presentation

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.model.MyPosition

data class MyHoldingViewState(
    val isLoading: Boolean = false,
    val data:List<MyPosition> = listOf(),
    val error:ServerError? = null
)
