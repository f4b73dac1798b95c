/*
 * Holds the parameters for one paged news query; the date and filter fields default to empty
 * values.
 */
package com.pelvavia.data.remote.models

data class NewsRequest(
    val categoryId: Int,
    val subCategoryId: Int,
    val pageNo: Int,
    val itemsPerPage: Int,
    val dateType: String = "",
    val dateFrom: String = "",
    val dateTo: String = "",
    val sectors: List<String> = emptyList(),
    val companies: List<String> = emptyList()
)
