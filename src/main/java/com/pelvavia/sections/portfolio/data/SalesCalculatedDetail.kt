/*
 * Holds computed sale figures; each field defaults to 0.0, so any omitted value reads as zero.
 */
package com.pelvavia.sections.portfolio.data

data class SalesCalculatedDetail(
    val brokerCommAmt: Double = 0.0,
    val seboComm: Double = 0.0,
    val buyPrice: Double = 0.0,
    val grossSell: Double = 0.0,
    val capitalGain: Double = 0.0,
    val capitalGainTax: Double = 0.0,
    val amount: Double = 0.0,
)
