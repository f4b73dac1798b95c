package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.sections.splash.domain.ResourceUrls

data class UrlsResponse(
    @SerializedName("baseUrls")
    val baseUrls: BaseUrls,
    @SerializedName("mdpModules")
    val mdpModules: MdpModules,
    @SerializedName("pelvaViaModules")
    val pelvaViaModules: PelvaViaModules
) {
    /**
     * Only pelvaViaModules.news is kept. A nested object missing from the JSON makes this
     * throw.
     */
    fun toDomain(): ResourceUrls {
        return ResourceUrls(
            baseUrls = baseUrls.toDomain(),
            newsUrls = pelvaViaModules.news.toDomain(),
            mdpUrls = mdpModules.toDomain()
        )
    }
}
