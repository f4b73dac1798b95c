/*
 * Immutable snapshot of the latest-news screen holding the loading flag, the loaded items, the
 * last server error and the current page number.
 */
package com.pelvavia.sections.company_detail.latest_news

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.news.domain.NewsOld

data class NewsViewState(
    val isLoading: Boolean = false,
    val newsOlds: List<NewsOld> = emptyList(),
    val error: ServerError? = null,
    val pageNo: Int = 0
)
