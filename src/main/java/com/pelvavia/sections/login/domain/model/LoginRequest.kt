package com.pelvavia.sections.login.domain.model

/**
 * Plain holder for user name, password and remember-me flag, with no serialization annotations.
 */
data class LoginRequest(
    val userName: String,
    val password: String,
    val rememberMe: Boolean
)
