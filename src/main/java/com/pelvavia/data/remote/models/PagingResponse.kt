/*
 * The outer JSON envelope Gson parses for paged calls, wrapping the paginated result with a
 * message and status code.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

data class PagingResponse<T>(
    @SerializedName("message")
    val message: String,
    @SerializedName("result")
    val result: PaginatingResult<T>,
    @SerializedName("statusCode")
    val statusCode: Int
)
