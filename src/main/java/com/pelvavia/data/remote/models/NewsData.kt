/*
 * Gson-mapped record of one news item from the remote API, each property filled from the JSON key
 * named in its annotation. Several values come in two shapes: a List or untyped field beside a
 * String field with a JSON suffix. toNews turns it into a NewsOld.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.sections.news.domain.ImagePath

/**
 * Gson fills fields reflectively, so a missing key can leave newsTitle null despite its non-null
 * type, and Ints or Booleans at 0 or false. companies is the only var, so it can be set after
 * parsing.
 */
data class NewsData(
    @SerializedName("category") val category: String?,
    @SerializedName("companiesJSON") val companiesJSON: String?,
    @SerializedName("descriptionJSON") val descriptionJSON: String?,
    @SerializedName("descriptions") val descriptions: List<Description>?,
    @SerializedName("imageName") val imageName: String?,
    @SerializedName("isBreaking") val isBreaking: Boolean,
    @SerializedName("isFeatured") val isFeatured: Boolean,
    @SerializedName("isTopStories") val isTopStories: Boolean,
    @SerializedName("newsCategoryId") val newsCategoryId: Int,
    @SerializedName("newsDate") val newsDate: String?,
    @SerializedName("newsId") val newsId: Int,
    @SerializedName("newsSource") val newsSource: String?,
    @SerializedName("newsSubCategoryId") val newsSubCategoryId: Int,
    @SerializedName("newsTitle") val newsTitle: String,
    @SerializedName("overview") val overview: String?,
    @SerializedName("pdfName") val pdfName: String?,
    @SerializedName("sectors") val sectors: Any?,
    @SerializedName("sectorsJSON") val sectorsJSON: String?,
    @SerializedName("sourceLink") val sourceLink: String?,
    @SerializedName("subCategory") val subCategory: String?,
    @SerializedName("tags") val tags: Any?,
    @SerializedName("tagsJSON") val tagsJSON: String?,
    @SerializedName("videoUrl") val videoUrl: String?,
    @SerializedName("imagePaths") val imagePaths: ImagePath?,
    @SerializedName("companies") var companies: List<StockSymbol>? = null,
)
