/*
 * Gson maps a news sub-category's numeric id and display name from JSON into this class.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

data class NewsSubCategory(
    @SerializedName("newsSubCategoryId")
    val newsSubCategoryId: Int,
    @SerializedName("subCategoryName")
    val subCategoryName: String
)
