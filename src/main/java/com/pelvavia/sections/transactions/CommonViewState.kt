/*
 * Generic UI state with loading, success and error flags, defaulting to false and null.
 */
package com.pelvavia.sections.transactions

import com.pelvavia.common.utils.error.ServerError

data class CommonViewState(
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false,
    val error: ServerError? = null,
    val isError: Boolean = false
)
