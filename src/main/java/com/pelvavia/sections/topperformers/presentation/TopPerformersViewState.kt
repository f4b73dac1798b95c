/*
 * UI state built from top-performers results: a loading flag, the stock list and an optional
 * server error.
 */
package com.pelvavia.sections.topperformers.presentation

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.topperformers.domain.NepseStock

data class TopPerformersViewState(
    val isLoading: Boolean = false,
    val data: List<NepseStock> = emptyList(),
    val error: ServerError? = null
)
