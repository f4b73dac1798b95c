package com.pelvavia.sections.finanacialreport.domain

/**
 * A report category offered in the duration spinner; the spinner shows displayText.
 */
data class Duration(val displayText: String, val id: Long = 0) {
    override fun toString(): String = displayText
}
