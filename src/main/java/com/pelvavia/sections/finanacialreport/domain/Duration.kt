package com.pelvavia.sections.finanacialreport.domain

/**
 * A financial-report category as the duration spinner shows it: displayText is the label (and the
 * spinner text), id the category id sent as reportCategoryId (0 for the hint, -1 for all).
 */
data class Duration(
    val displayText: String,
    val id: Long = 0
) {
    override fun toString(): String = displayText
}
