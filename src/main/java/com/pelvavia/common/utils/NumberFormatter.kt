/*
 * Top-level wrapper that passes a Double to Utility.getFormatedNumberWithoutRoundOff and returns
 * its string.
 */
package com.pelvavia.common.utils

import com.pelvavia.utility.Utility

fun getFormattedNumberWithoutRoundOff(number: Double): String {
    return Utility.getFormatedNumberWithoutRoundOff(number)
}
