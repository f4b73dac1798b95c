/*
 * Immutable holder for one company's 120-day and 180-day average prices and closing price.
 */
package com.pelvavia.sections.calculator.marginlending.domain

data class AvgPrice(
   val avgPrice120Days: Double,
   val avgPrice180Days: Double,
   val closingPrice: Double,
)
