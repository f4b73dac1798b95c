/*
 * Immutable snapshot of an announcement screen: loading flag, items shown, last server error and
 * current page.
 */
package com.pelvavia.sections.announcement.presentation

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.announcement.domain.Announcement

data class AnnouncementViewState(
    val isLoading: Boolean = false,
    val listItems: List<Announcement> = listOf(),
    val error: ServerError? = null,
    val pageNo: Int = 0
)
