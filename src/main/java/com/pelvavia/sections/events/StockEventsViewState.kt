/*
 * Immutable screen state; defaults mean not loading, no events and no error.
 */
package com.pelvavia.sections.events

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.events.domain.StockEvent

data class StockEventsViewState(
    val isLoading: Boolean = false,
    val data: List<StockEvent> = emptyList(),
    val error: ServerError? = null
)
