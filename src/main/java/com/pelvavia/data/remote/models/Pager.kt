/*
 * Gson reads the paging metadata that comes with each page of results; toInternal in PagerKt
 * converts it to PagingInfo.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

data class Pager(
    @SerializedName("itemsPerPage")
    val itemsPerPage: Int,
    @SerializedName("pageNo")
    val pageNo: Int,
    @SerializedName("pagePerDisplay")
    val pagePerDisplay: Int,
    @SerializedName("totalNextPages")
    val totalNextPages: Int
)
