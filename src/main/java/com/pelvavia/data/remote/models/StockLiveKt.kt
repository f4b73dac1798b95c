@file:JvmName("StockLiveKt")

package com.pelvavia.data.remote.models

import com.pelvavia.sections.liveTrading.domain.Stock

/**
 * buyPrice and sellPrice take the day's max and min; counts become strings and unmapped text
 * fields are empty.
 */
fun StockLive.toStock()
= Stock(
    date =asOfDate,
    symbol =stockSymbol,
    buyPrice =maxPrice,
    sellPrice =minPrice,
    ltpPrice =closingPrice,
    volume =volume.toString(),
    amount =amount,
    previousClosePrice =previousClosing,
    noTransactions =noOfTransactions.toString(),
    difference =differenceRs,
    netChange =percentChange,
    lastPrice ="",
    tradeDate ="",
    stockDetails ="",
    reason ="",
    description ="",
    pass ="" )
