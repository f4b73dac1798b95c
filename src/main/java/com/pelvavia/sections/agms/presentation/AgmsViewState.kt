/*
 * Holds the loading flag, the AGM items, the last server error and the page number.
 */
package com.pelvavia.sections.agms.presentation

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.agms.domain.Agm

data class AgmsViewState(
    val isLoading: Boolean = false,
    val listItems: List<Agm> = emptyList(),
    val error: ServerError? = null,
    val pageNo: Int = 0
)
