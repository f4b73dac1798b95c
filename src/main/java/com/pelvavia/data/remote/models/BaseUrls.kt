/*
 * Holds two file URIs parsed by Gson and converts them to the splash domain BaseUrls, where
 * pelvaViaFileUri is passed on as fileUri.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

data class BaseUrls(
    @SerializedName("mdpFileUri")
    val mdpFileUri: String,
    @SerializedName("pelvaViaFileUri")
    val pelvaViaFileUri: String
) {
    fun toDomain(): com.pelvavia.sections.splash.domain.BaseUrls {
        return com.pelvavia.sections.splash.domain.BaseUrls(
            mdpFileUri = mdpFileUri,
            fileUri = pelvaViaFileUri
        )
    }
}
