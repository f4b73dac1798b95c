/*
 * Holds aggregate trade totals, which Gson reads from the summary object of TodaysSharePrice.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

data class Summary(
    @SerializedName("totalAmount")
    val totalAmount: Double,
    @SerializedName("totalShares")
    val totalShares: Int,
    @SerializedName("totalTxns")
    val totalTxns: Int
)
