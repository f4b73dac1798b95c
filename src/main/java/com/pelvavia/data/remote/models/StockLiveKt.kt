/*
 * Converts a StockLive quote into the domain Stock, with volume and noOfTransactions passed as
 * strings.
 */
@file:JvmName("StockLiveKt")

package com.pelvavia.data.remote.models

import com.pelvavia.sections.liveTrading.domain.Stock

/**
 * The last six arguments are empty strings, and companyName, openingPrice, ltv and dataType are
 * not passed.
 */
fun StockLive.toStock()
= Stock(
    asOfDate,
    stockSymbol,
    maxPrice,
    minPrice,
    closingPrice,
    volume.toString(),
    amount,
    previousClosing,
    noOfTransactions.toString(),
    differenceRs,
    percentChange,
    "",
    "",
    "",
    "",
    "",
    "" )
