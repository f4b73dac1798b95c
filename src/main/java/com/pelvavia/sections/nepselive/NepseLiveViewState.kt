/*
 * Immutable snapshot of the live market screen: loading flag, fetched status and last error.
 */
package com.pelvavia.sections.nepselive

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.model.MarketStatus

data class NepseLiveViewState(
    val isLoading: Boolean = false,
    val item: MarketStatus? = null,
    val error: ServerError? = null,
)
