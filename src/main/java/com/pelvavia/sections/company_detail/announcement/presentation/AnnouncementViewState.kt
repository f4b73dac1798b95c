/*
 * Holds one immutable snapshot of the announcements screen: loading flag, merged list, last error
 * and last loaded page.
 */
package com.pelvavia.sections.company_detail.announcement.presentation

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.announcement.domain.Announcement

/**
 * pageNo stays 0 until a successful result sets it from the pager.
 */
data class AnnouncementViewState(
    val isLoading: Boolean = false,
    val listItems: List<Announcement> = listOf(),
    val error: ServerError? = null,
    val pageNo: Int = 0
)
