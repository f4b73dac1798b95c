/*
 * Holds one video entry as Gson reads it from a remote response, and toVideo turns it into the
 * domain Video, keeping only the id, category id, title and redirect URL.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.sections.videos.domain.Video

data class VideosResponse(
    @SerializedName("addedOn") val addedOn: String?,
    @SerializedName("categoryName") val categoryName: String?,
    @SerializedName("isActive") val isActive: Boolean? = false,
    @SerializedName("redirectURL") val redirectURL: String?,
    @SerializedName("sNo") val sNo: Int,
    @SerializedName("username") val username: String?,
    @SerializedName("videoCategoryId") val videoCategoryId: Int,
    @SerializedName("videoId") val videoId: Int,
    @SerializedName("videoTitle") val videoTitle: String?
) {
    /**
     * A null title or URL becomes an empty string here, so the Video gets no null text.
     */
    fun toVideo() = Video(
        videoId,
        videoCategoryId,
        videoTitle.orEmpty(),
        redirectURL.orEmpty()
    )
}
