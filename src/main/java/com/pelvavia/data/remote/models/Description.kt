/*
 * Wraps one optional description string.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

/**
 * Parsing accepts either the "description" or the "Description" key.
 */
data class Description(
    @SerializedName(value = "description", alternate = ["Description"])
    val description: String?
)
