/*
 * Holds one report category as decoded from JSON; toDuration turns it into a Duration.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

/**
 * cultureCode is typed Any? so it accepts any JSON value shape.
 */
data class FinancialReportsCategory(
    @SerializedName("categoryId")
    val categoryId: Int,
    @SerializedName("categoryName")
    val categoryName: String,
    @SerializedName("cultureCode")
    val cultureCode: Any?,
    @SerializedName("isActive")
    val isActive: Boolean
)
