/*
 * Immutable screen snapshot: loading flag, loaded categories, and the last server error, if any.
 */
package com.pelvavia.sections.news.presentation

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.news.domain.NewsTabCategory

data class NewsCategoryViewState(
    val isLoading: Boolean = false,
    val data: List<NewsTabCategory> = emptyList(),
    val error: ServerError? = null
)
