/*
 * Generic Gson envelope pairing a list of results with a message and status code.
 */
package com.pelvavia.common.model

import com.google.gson.annotations.SerializedName

data class ListResponse<T>(
    @SerializedName("message")
    val message: String,
    @SerializedName("result")
    val result: List<T>,
    @SerializedName("statusCode")
    val statusCode: Int
)
