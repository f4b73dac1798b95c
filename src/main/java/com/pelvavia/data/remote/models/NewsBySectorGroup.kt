/*
 * Holds one news entry as Gson reads it from a remote response, with each property bound to its
 * JSON key by SerializedName. Nothing here acts on the data; the data class only adds equality,
 * copy and toString over these values.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

/**
 * Properties typed Any? take whatever Gson builds for that key: a String, Double, Boolean, list or
 * map, or null when the key is absent. Gson fills the non-null String fields by reflection, so a
 * missing key can still leave them null.
 */
data class NewsBySectorGroup(
    @SerializedName("category")
    val category: String,
    @SerializedName("companies")
    val companies: Any?,
    @SerializedName("companiesJSON")
    val companiesJSON: Any?,
    @SerializedName("descriptionJSON")
    val descriptionJSON: Any?,
    @SerializedName("descriptions")
    val descriptions: Any?,
    @SerializedName("imageName")
    val imageName: String,
    @SerializedName("isBreaking")
    val isBreaking: Boolean,
    @SerializedName("isFeatured")
    val isFeatured: Boolean,
    @SerializedName("isTopStories")
    val isTopStories: Boolean,
    @SerializedName("newsCategoryId")
    val newsCategoryId: Int,
    @SerializedName("newsDate")
    val newsDate: String,
    @SerializedName("newsId")
    val newsId: Int,
    @SerializedName("newsSource")
    val newsSource: Any?,
    @SerializedName("newsSubCategoryId")
    val newsSubCategoryId: Int,
    @SerializedName("newsTitle")
    val newsTitle: String,
    @SerializedName("overview")
    val overview: String,
    @SerializedName("pdfName")
    val pdfName: Any?,
    @SerializedName("sectors")
    val sectors: Any?,
    @SerializedName("sectorsJSON")
    val sectorsJSON: Any?,
    @SerializedName("sourceLink")
    val sourceLink: Any?,
    @SerializedName("subCategory")
    val subCategory: String,
    @SerializedName("tags")
    val tags: Any?,
    @SerializedName("tagsJSON")
    val tagsJSON: Any?,
    @SerializedName("videoUrl")
    val videoUrl: Any?
)
