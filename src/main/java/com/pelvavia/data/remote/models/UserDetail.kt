/*
 * Carries user profile fields as Gson reads them from JSON and maps them to the sign-up domain's
 * UserInfoRegister.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.sections.signup.domain.model.UserInfoRegister

data class UserDetail(
    @SerializedName("currentPassword")
    val currentPassword: String?,
    @SerializedName("dateOfBirth")
    val dateOfBirth: String? = "",
    @SerializedName("email")
    val email: String? = "",
    @SerializedName("firstName")
    val firstName: String? = "",
    @SerializedName("gender")
    val gender: String? = "",
    @SerializedName("lastName")
    val lastName: String? = "",
    @SerializedName("phoneNo")
    val phoneNo: String? = "",
    @SerializedName("userName")
    val userName: String? = ""
){
    /**
     * Each nullable field becomes an empty string when null, so the result holds no nulls. The
     * arguments are positional, so their order must follow UserInfoRegister's constructor, with
     * currentPassword last.
     */
    fun toUserInfo() : UserInfoRegister {
        return UserInfoRegister(
            firstName ?: "",
            lastName ?: "",
            email ?: "",
            gender ?: "",
            dateOfBirth ?: "",
            phoneNo ?: "",
            userName ?: "",
            currentPassword ?: ""
        )
    }
}
