/*
 * Pairs one page of items, read from the data key, with its Pager metadata.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

data class PaginatingResult<T>(
    @SerializedName("data")
    val `data`: List<T>,
    @SerializedName("pager")
    val pager: Pager
)
