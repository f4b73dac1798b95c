/*
 * Holds forgot-password screen state; the defaults describe an idle screen with no error.
 */
package com.pelvavia.sections.login.ui

data class ForgotPasswordUiState(
    val showLoading: Boolean = false,
    val showError: Boolean = false,
    val msg: String = "",
    val isSuccess: Boolean = false,
    val errorCode: Int = 0,
)
