/*
 * Holds the sign-up fields sent to the server. Each SerializedName fixes the JSON key Gson uses,
 * so renaming a Kotlin property leaves the wire format unchanged.
 */
package com.pelvavia.sections.signup.domain.model

import com.google.gson.annotations.SerializedName

data class RegisterUser(
    @SerializedName("confirmPassword")
    val confirmPassword: String,
    @SerializedName("dateOfBirth")
    val dateOfBirth: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("gender")
    val gender: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("newPassword")
    val newPassword: String,
    @SerializedName("phoneNumber")
    val phoneNumber: String,
    @SerializedName("userName")
    val userName: String
)
