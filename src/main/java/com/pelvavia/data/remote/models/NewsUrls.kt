package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

data class NewsUrls(
    @SerializedName("basePath")
    val basePath: String,
    @SerializedName("extraLarge")
    val extraLarge: String,
    @SerializedName("extraSmall")
    val extraSmall: String,
    @SerializedName("largeImg")
    val largeImg: String,
    @SerializedName("mediumImg")
    val mediumImg: String,
    @SerializedName("smallImg")
    val smallImg: String
){
    /**
     * Arguments are passed by position, and all six are Strings, so a change to the domain
     * constructor's parameter order would swap values without a compile error.
     */
    fun toDomain() = com.pelvavia.sections.splash.domain.NewsUrls(
        basePath,
        extraLarge,
        extraSmall,
        largeImg,
        mediumImg,
        smallImg
    )
}
