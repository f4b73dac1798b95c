@file:JvmName("NepseLiveKt")

package com.pelvavia.data.remote.models

import com.pelvavia.sections.liveTrading.domain.NepseIndex

fun NepseLive.toNepse(): NepseIndex{
    // The trailing 0 and 0L fill NepseIndex's last two parameters by position; no NepseLive field
    // feeds them.
    return NepseIndex(
        indexValue = indexValue,
        percentChange = percentChange,
        dayHigh = dayHigh,
        dayLow = dayLow,
        difference = difference,
        turnover = turnover,
        indexName = indexName,
        asOf = asOfDate,
        0,
        0L,
    )
}
