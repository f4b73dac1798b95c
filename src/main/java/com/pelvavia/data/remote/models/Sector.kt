/*
 * Holds one sector's code, numeric id and name, bound from JSON by Gson.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

data class Sector(
    @SerializedName("sectorCode")
    val sectorCode: String,
    @SerializedName("sectorId")
    val sectorId: Int,
    @SerializedName("sectorName")
    val sectorName: String
)
