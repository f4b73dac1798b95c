/*
 * Maps a parsed NepseLive onto the NepseIndex domain type, passing 0 and 0L as its last two
 * arguments.
 */
@file:JvmName("NepseLiveKt")

package com.pelvavia.data.remote.models

import com.pelvavia.sections.liveTrading.domain.NepseIndex

fun NepseLive.toNepse(): NepseIndex{
    return NepseIndex(
        indexValue,
        percentChange,
        dayHigh,
        dayLow,
        difference,
        turnover,
        indexName,
        asOfDate,
        0,
        0L,
    )
}
