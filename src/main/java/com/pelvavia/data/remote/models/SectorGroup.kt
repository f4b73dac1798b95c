/*
 * Holds a sector group's code and name, each bound to its JSON key by Gson.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

data class SectorGroup(
    @SerializedName("sectorGroupCode")
    val sectorGroupCode: String,
    @SerializedName("sectorGroupName")
    val sectorGroupName: String
)
