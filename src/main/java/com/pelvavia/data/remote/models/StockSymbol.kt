package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

data class StockSymbol(
    @SerializedName("stockSymbol")
    val stockSymbol: String?) {
    /**
     * Matches the generated equals, which compares only stockSymbol; a null symbol hashes to 0.
     */
    override fun hashCode(): Int {
        return stockSymbol?.hashCode() ?: 0
    }

    /**
     * Define the string representation of this class instance
     * */
    override fun toString(): String {
        return stockSymbol ?: ""
    }
}
