package com.pelvavia.sections.signup.domain.model

/**
 * The captcha image (Base64) and the token the server checks the answer against, plus whether it
 * is loading or failed to load.
 */
data class Captcha(
    val image: String,
    val token: String,
    val loading: Boolean = false,
    val error: Boolean = false
)
