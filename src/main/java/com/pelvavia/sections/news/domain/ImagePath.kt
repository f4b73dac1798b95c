/*
 * Holds six optional image path strings, one per named variant, and any of them may be null.
 */
package com.pelvavia.sections.news.domain

data class ImagePath(
    val xs: String?,
    val sm: String?,
    val md: String?,
    val lg: String?,
    val xl: String?,
    val og: String?
)
