/*
 * Holds login screen state; the defaults describe an idle screen, and data stays null until a
 * LoggedInUser is supplied.
 */
package com.pelvavia.sections.login.ui

import com.pelvavia.sections.login.domain.model.LoggedInUser

data class LoginUiState(
    val showLoading: Boolean = false,
    val showError: Boolean = false,
    val errorMsg: String = "",
    val isSuccess: Boolean = false,
    val data: LoggedInUser? = null,
    val errorCode: Int = 0
)
