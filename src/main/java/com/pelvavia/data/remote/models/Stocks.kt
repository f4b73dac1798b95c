/*
 * Gson wrapper pairing a list of Stock entries with a Summary.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

data class Stocks(
    @SerializedName("stocks")
    val stocks: List<Stock>,
    @SerializedName("summary")
    val summary: Summary
)
