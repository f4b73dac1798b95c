/*
 * Immutable screen state for news details: a loading flag, the loaded item, or a server error.
 */
package com.pelvavia.sections.newsdetails.presentation

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.news.domain.NewsOld

data class NewsDetailViewState (
    val isLoading: Boolean = false,
    val newsOld: NewsOld? = null,
    val error: ServerError? = null,
)
