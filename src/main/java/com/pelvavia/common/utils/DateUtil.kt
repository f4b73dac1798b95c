/*
 * Formats server date strings for display through DateUtility, returning the input unchanged
 * whenever DateUtility yields null.
 */
package com.pelvavia.common.utils

import com.pelvavia.utility.DateUtility

fun parseAsOfDate(dateString: String): String {
    return DateUtility.getAsOfDate(dateString) ?: dateString
}

fun parseAsOfDateTime(dateString: String): String {
    val date = DateUtility.getDateFromServerDateString(dateString)
    return DateUtility.getAsOfDateTime(date) ?: dateString
}
