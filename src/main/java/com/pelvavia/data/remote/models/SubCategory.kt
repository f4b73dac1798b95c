/*
 * Carries a news subcategory id and name from JSON and converts them to the domain
 * NewsSubCategory.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.sections.news.domain.NewsSubCategory

data class SubCategory (
    @SerializedName("newsSubCategoryId")
    val newsSubCategoryId : Int,
    @SerializedName("subCategoryName")
    val subCategoryName : String
){
    /**
     * Passes the id and then the name, in that constructor order.
     */
    fun toNewsSubCategory() : NewsSubCategory{
        return NewsSubCategory(
            newsSubCategoryId,
            subCategoryName
        )
    }
}
