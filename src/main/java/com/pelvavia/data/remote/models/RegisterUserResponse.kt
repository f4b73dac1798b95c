/*
 * Holds a registration reply: a database message, a success flag and a returned id, with only the
 * flag non-null.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

data class RegisterUserResponse(
    @SerializedName("dbMessage") val dbMessage: String?,
    @SerializedName("isDbSuccess") val isDbSuccess: Boolean,
    @SerializedName("returnId") val returnId: String?,
)
