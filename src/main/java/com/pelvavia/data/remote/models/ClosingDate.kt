/*
 * Gson-mapped holder for a single closingDate string.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

data class ClosingDate(
    @SerializedName("closingDate")
    val closingDate: String
)
