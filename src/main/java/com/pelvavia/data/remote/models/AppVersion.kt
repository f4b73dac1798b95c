/*
 * Gson model holding the Android version number read from JSON.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

data class AppVersion(
    @SerializedName("androidVersionNo") val androidVersionNo: Int,
)
