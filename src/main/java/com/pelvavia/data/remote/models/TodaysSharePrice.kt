/*
 * Top-level response that pairs a list of per-stock rows with one Summary block.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

data class TodaysSharePrice(
    @SerializedName("stocks")
    val stocks: List<StockX>,
    @SerializedName("summary")
    val summary: Summary
)
