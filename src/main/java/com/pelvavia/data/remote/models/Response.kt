/*
 * A generic envelope that pairs a payload of any type with a message and a status code.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

data class Response<T>(
    @SerializedName("message") val message: String,
    @SerializedName("result") val result: T,
    @SerializedName("statusCode") val statusCode: Int,
)
