/*
 * Nine immutable strings; as a data class, equality compares all nine by value.
 */
package com.pelvavia.sections.splash.domain

data class MdpUrls(
    val ipo: String,
    val fpo: String,
    val auction: String,
    val bond: String,
    val right: String,
    val dividend: String,
    val financialReport: String,
    val agm: String,
    val announcement: String
)
