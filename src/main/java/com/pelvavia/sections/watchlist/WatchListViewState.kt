/*
 * Immutable state of the watch list screen, holding a loading flag, the loaded companies and any
 * server error.
 */
package com.pelvavia.sections.watchlist

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.model.CompanyInfo

data class WatchListViewState(
    val isLoading: Boolean = false,
    val data: List<CompanyInfo> = emptyList(),
    val error: ServerError? = null
)
