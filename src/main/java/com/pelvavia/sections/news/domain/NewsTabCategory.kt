/*
 * Describes one news category as Gson maps it from JSON, carrying its sub-categories both as a
 * parsed list and as a raw string.
 */
package com.pelvavia.sections.news.domain

import com.google.gson.annotations.SerializedName

data class NewsTabCategory(
    @SerializedName("categoryCode")
    val categoryCode: String,
    @SerializedName("categoryName")
    val categoryName: String,
    @SerializedName("newsCategoryId")
    val newsCategoryId: Int,
    @SerializedName("subCategories")
    val subCategories: List<NewsSubCategory>,
    @SerializedName("subCategoriesJSON")
    val subCategoriesJSON: String
)
