/*
 * Carries a captcha image and token parsed from JSON and converts them into the signup domain
 * Captcha.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.sections.signup.domain.model.Captcha

/**
 * Both fields are nullable, so a reply may omit either one.
 */
data class CaptchaResponse(
    @SerializedName("image")
    val image: String?,
    @SerializedName("token")
    val token: String?
) {
    /**
     * Copies both fields; one the response lacked becomes "".
     */
    fun toCaptcha(): Captcha {
        return Captcha(
            image = image.orEmpty(),
            token = token.orEmpty()
        )
    }
}
