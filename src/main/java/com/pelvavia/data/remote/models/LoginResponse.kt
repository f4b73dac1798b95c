package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.sections.login.domain.model.LoggedInUser

data class LoginResponse(
    @SerializedName("accessToken")
    val accessToken: String?,
    @SerializedName("refreshToken")
    val refreshToken: String?,
    @SerializedName("userName")
    val userName: String?,
) {
    /**
     * A null token or name becomes an empty string. The refresh token is dropped, profile fields
     * start empty, and remember-me is false.
     */
    fun toLoggedInUser(): LoggedInUser{
        return LoggedInUser(
            accessToken ?: "",
            userName ?: "",
            "",
            "",
            "",
            "",
            false
        )
    }
}
