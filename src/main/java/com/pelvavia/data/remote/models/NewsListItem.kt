/*
 * Gson shape pairing a list of news entries of type T with one newsDate string.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

data class NewsListItem<T>(
    @SerializedName("newsData") val newsData: List<T>,
    @SerializedName("newsDate") val newsDate: String
)
