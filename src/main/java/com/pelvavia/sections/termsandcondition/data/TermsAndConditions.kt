/*
 * Wraps the terms text produced by FetchTermsAndCondition as a typed result.
 */
package com.pelvavia.sections.termsandcondition.data

data class TermsAndConditions(
    val data: String
)
