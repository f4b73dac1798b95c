package com.pelvavia.sections.login.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Gson body with email, phone number and new password; the SerializedName keys pin the JSON names
 * even if properties are renamed.
 */
data class CheckEmailPhone(

    @SerializedName("email")
    val email: String,
    @SerializedName("newPassword")
    val newPassword: String,
    @SerializedName("phoneNumber")
    val phoneNumber: String
)
