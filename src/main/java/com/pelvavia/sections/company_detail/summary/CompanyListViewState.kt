/*
 * UI state for a list of index entries: a loading flag, nullable items that default to empty, and
 * an optional server error.
 */
package com.pelvavia.sections.company_detail.summary

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.index_subindex.domain.IndexInfo

data class CompanyListViewState(
    val isLoading: Boolean = false,
    val data: List<IndexInfo?> = emptyList(),
    val error: ServerError? = null
)
