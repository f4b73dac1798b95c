/*
 * Maps one dated index reading from JSON and converts it into the live-trading NepseIndex model.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.sections.liveTrading.domain.NepseIndex

data class SubIndexHistory(
    @SerializedName("difference")
    val difference: Double,
    @SerializedName("indexName")
    val indexName: String,
    @SerializedName("indexValue")
    val indexValue: Double,
    @SerializedName("percentChange")
    val percentChange: Double,
    @SerializedName("tradeDate")
    val tradeDate: String,
    @SerializedName("turnover")
    val turnover: Double

){
    /**
     * Arguments are passed by position. Values the history record lacks are filled with 0.0, 0.0,
     * 0 and 0L, so those NepseIndex fields hold zero rather than received data.
     */
    fun toNepseIndex() : NepseIndex{
        return NepseIndex(
             indexValue,
             percentChange,
             0.0,
             0.0,
             difference,
             turnover,
             indexName,
             tradeDate,
             0,
             0L
        )
    }
}
