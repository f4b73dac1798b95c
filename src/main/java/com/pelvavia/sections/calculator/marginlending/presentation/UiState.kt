/*
 * Immutable screen state with loading, error and success flags, an error message and code, and an
 * optional average price.
 */
package com.pelvavia.sections.calculator.marginlending.presentation

import com.pelvavia.sections.calculator.marginlending.domain.AvgPrice

data class UiState(
    val showLoading: Boolean = false,
    val showError:Boolean = false,
    val errorMsg:String = "",
    val isSuccess:Boolean = false,
    val errorCode:Int = 0,
    val avgPrice:AvgPrice? = null
)
