/*
 * Wraps the privacy policy text produced by FetchPrivacyPolicy as a typed result.
 */
package com.pelvavia.sections.termsandcondition.data

data class PrivacyPolicy(
    val data: String
)
