/*
 * Immutable state for the saved-news screen: loading flag, loaded items and optional server error,
 * defaulting to idle and empty.
 */
package com.pelvavia.sections.savedarticles

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.news.domain.NewsOld

data class SavedNewsViewState(
    val isLoading: Boolean = false,
    val newsOlds : List<NewsOld> = emptyList(),
    val error : ServerError? = null
)
