/*
 * Literal text whose resolve returns value unchanged, with data-class equality.
 */
package com.pelvavia.common.utils

data class StringText(val value: String) : ResolveableText()
