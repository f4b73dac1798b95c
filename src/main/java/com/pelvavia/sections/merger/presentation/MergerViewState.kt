/*
 * Immutable list screen state: loading flag, accumulated items, last server error and the page
 * number last shown.
 */
package com.pelvavia.sections.merger.presentation

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.merger.domain.Merger

data class MergerViewState(
    val isLoading: Boolean = false,
    val listItems: List<Merger> = emptyList(),
    val error: ServerError? = null,
    val pageNo: Int = 0,
)
