/*
 * Holds the current password and the new one, typed twice, for a change-password request.
 */
package com.pelvavia.data.remote.models

data class ChangePasswordRequest(
    val newPassword: String,
    val confirmPassword: String,
    val currentPassword: String
)
