/*
 * Immutable pair of URI strings, compared and copied by value.
 */
package com.pelvavia.sections.splash.domain

data class BaseUrls(
    val mdpFileUri: String,
    val fileUri: String
)
