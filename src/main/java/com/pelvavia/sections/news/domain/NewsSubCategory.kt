/*
 * Gson model for a news subcategory whose string form is just its name.
 */
package com.pelvavia.sections.news.domain

import com.google.gson.annotations.SerializedName

data class NewsSubCategory(
    @SerializedName("newsSubCategoryId")
    val newsSubCategoryId: Int,
    @SerializedName("subCategoryName")
    val subCategoryName: String
) {
    // Override the toString() method to return the subcategory name
    override fun toString(): String = subCategoryName

    /**
     * Mixes both fields that the data-class equals compares, so equal objects get equal hashes.
     * For example, id 2 gives 62 plus the name's hash.
     */
    override fun hashCode(): Int {
        return newsSubCategoryId.hashCode() * 31 + subCategoryName.hashCode()
    }
}
