/*
 * Maps one Gson-parsed video category to the domain VideoCategory, keeping the id and turning a
 * null name into an empty string.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.sections.videos.domain.VideoCategory

data class VideoCategoriesResponseItem(
    @SerializedName("categoryName")
    val categoryName: String?,
    @SerializedName("videoCategoryId")
    val videoCategoryId: Int = 0
) {
    fun toVideosCategory() : VideoCategory {
        return VideoCategory(videoCategoryId, categoryName ?: "")
    }
}
