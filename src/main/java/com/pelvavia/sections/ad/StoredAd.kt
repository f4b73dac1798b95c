/*
 * Per-ad record of its id, last display and publish times.
 */
package com.pelvavia.sections.ad

data class StoredAd(
	val id: Int,
	val lastDisplayedTime: Long,
	val publishedDate: Long,
)
