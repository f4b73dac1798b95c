/*
 * Turns a category into a Duration, showing its name and widening categoryId to Long.
 */
@file:JvmName("FinancialReportsCategoryKt")

package com.pelvavia.data.remote.models

import com.pelvavia.sections.finanacialreport.domain.Duration

fun FinancialReportsCategory.toDuration(): Duration {
    return Duration(displayText = categoryName, id = categoryId.toLong())

}
