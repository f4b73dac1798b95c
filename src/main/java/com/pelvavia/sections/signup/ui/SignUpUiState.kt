/*
 * Immutable snapshot of the sign-up screen's state; its defaults describe an idle screen with no
 * loading, error, result or navigation.
 */
package com.pelvavia.sections.signup.ui

import com.pelvavia.sections.signup.domain.model.UserInfoRegister

data class SignUpUiState(
    val showLoading: Boolean = false,
    val showError: Boolean = false,
    val errorMsg: String = "",
    val isSuccess: Boolean = false,
    val data: UserInfoRegister? = null,
    val errorCode: Int = 0,
    val navigationEnabled: Boolean = false
)
