/*
 * Gson model that pairs an index name with its integer index type.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

data class SubIndex(
    @SerializedName("indexName")
    val indexName: String,
    @SerializedName("indexType")
    val indexType: Int
)
