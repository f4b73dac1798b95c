/*
 * Body that names a record to delete by id and shareType.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable, and Gson's default settings leave null fields out of the JSON.
 */
data class DeleteRecordRequest(
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("shareType")
    val shareType: String? = ""
)
