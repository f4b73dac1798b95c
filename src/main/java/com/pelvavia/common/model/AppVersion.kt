/*
 * Gson model holding the Android version number from a response.
 */
package com.pelvavia.common.model

import com.google.gson.annotations.SerializedName

data class AppVersion(
    @SerializedName("androidVersionNo")
    val androidVersionNo: Int
)
