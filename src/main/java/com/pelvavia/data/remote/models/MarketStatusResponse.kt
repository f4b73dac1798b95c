/*
 * Maps the remote status to MarketStatus, which is open only when the text equals "Open", ignoring
 * case.
 */
package com.pelvavia.data.remote.models

import com.pelvavia.model.MarketStatus

data class MarketStatusResponse(
    val asOfDate: String,
    val marketStatus: String
) {
    fun toMarketStatus(): MarketStatus {
        return MarketStatus(
            marketStatus.contentEquals("Open", true),
            asOfDate
        )
    }
}
