/*
 * Immutable screen state with a loading flag, a list of IndexInfo items and a nullable
 * ServerError; the defaults describe an idle, empty, error-free screen.
 */
package com.pelvavia.sections.index_subindex.presentation

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.index_subindex.domain.IndexInfo

data class IndexSubIndexViewState(
    val isLoading: Boolean = false,
    val data: List<IndexInfo> = emptyList(),
    val error: ServerError? = null,
)
