/*
 * Gson model whose single news field reads the JSON key news.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

data class PelvaViaModules(
    @SerializedName ("news")
    val news: NewsUrls
)
