/*
 * Carries the edited name, birth date and gender, together with the current password.
 */
package com.pelvavia.data.remote.models

data class ProfileInfoUpdate(
    val firstName: String,
    val lastName: String,
    val dateOfBirth: String,
    val gender: String,
    val currentPassword: String,
)
