/*
 * Gson-parsed quantity and price; absent keys keep zero, JSON nulls give null.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

data class BasePriceResponse(
    @SerializedName("balanceQty")
    val balanceQty: Int? = 0,
    @SerializedName("price")
    val price: Double? = 0.0
)
