/*
 * Holds a share type as parsed from JSON and converts it into the ShareType model.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.model.ShareType

data class ShareTypeResponse(
    @SerializedName("shareTypeId")
    val shareTypeId: Int = 0,
    @SerializedName("shareTypeName")
    val shareTypeName: String? = ""
) {
    /**
     * Passes both fields by position, including a shareTypeName that may be null.
     */
    fun toShareTypeInternal(): ShareType {
        return ShareType(
             shareTypeId ,
     shareTypeName ,
        )
    }
}
