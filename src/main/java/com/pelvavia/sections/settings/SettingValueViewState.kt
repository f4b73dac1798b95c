/*
 * Immutable state for the settings screens: separate fetch and edit loading flags, user data,
 * error, login status, a success flag and a message.
 */
package com.pelvavia.sections.settings

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.signup.domain.model.UserInfoRegister

data class SettingValueViewState(
 val isLoading: Boolean = false,
 val isEditLoading: Boolean = false,
 val data: UserInfoRegister? = null,
 val error: ServerError? = null,
 val isLoggedIn : Boolean = false,
 val isStatusLoaded : Boolean = false,
 val isSuccess : Boolean = false,
 val msg : String = ""
)
