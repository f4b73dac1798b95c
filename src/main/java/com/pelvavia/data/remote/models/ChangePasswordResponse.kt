/*
 * Reads a password-change reply: a message, a status code and a result of type Success, each
 * possibly absent.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

data class ChangePasswordResponse(
    @SerializedName("message")
    val message: String? = "",
    @SerializedName("result")
    val result: Success?,
    @SerializedName("statusCode")
    val statusCode: Int? = 0
)
