/*
 * Holds the screen state for a news list: a loading flag, the loaded articles, an optional server
 * error and the page number.
 */
package com.pelvavia.sections.news.presentation

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.news.domain.NewsOld

data class NewsViewState(
    val isLoading:Boolean = false,
    val newsOlds:List<NewsOld> = emptyList(),
    val error:ServerError? = null,
    val pageNo:Int = 0
)
