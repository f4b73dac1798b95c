/*
 * Holds a news category as Gson reads it and converts it to the domain NewsTabCategory used for
 * news tabs. Missing strings become "", and each subcategory is converted by its own
 * toNewsSubCategory.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.sections.news.domain.NewsTabCategory

data class NewsCategory(
    @SerializedName("categoryCode")
    val categoryCode: String?,
    @SerializedName("categoryName")
    val categoryName: String?,
    @SerializedName("newsCategoryId")
    val newsCategoryId: Int,
    @SerializedName("subCategories")
    val subCategories: List<SubCategory>,
    @SerializedName("subCategoriesJSON")
    val subCategoriesJSON: String?
) {
    fun toNewsTabCategory(): NewsTabCategory {
        // Subcategories keep their payload order, and an empty list stays empty.
        return NewsTabCategory(
            categoryCode = categoryCode ?: "",
            categoryName = categoryName ?: "",
            newsCategoryId = newsCategoryId,
            subCategories = subCategories.map { it.toNewsSubCategory() },
            subCategoriesJSON = subCategoriesJSON ?: ""
        )
    }
}
