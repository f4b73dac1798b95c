package com.pelvavia.sections.login.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Gson body for a captcha check, carrying the typed captcha, OTP, phone number and token under
 * matching JSON keys.
 */
data class ValidateCaptchaRequest(
    @SerializedName("inputCaptcha")
    val inputCaptcha: String,
    @SerializedName("otp")
    val otp: String,
    @SerializedName("phoneNo")
    val phoneNo: String,
    @SerializedName("token")
    val token: String
)
