/*
 * Holds the one email value for a forgot-password request.
 */
package com.pelvavia.data.remote.models

data class ForgotPasswordRequest(
    val email: String
)
