/*
 * Six immutable strings; destructuring follows declaration order, basePath first.
 */
package com.pelvavia.sections.splash.domain

data class NewsUrls(
    val basePath: String,
    val extraLarge: String,
    val extraSmall: String,
    val largeImg: String,
    val mediumImg: String,
    val smallImg: String
)
