/*
 * Pairs a list of NewsOld items with the paging details for them.
 */
package com.pelvavia.model

import com.pelvavia.common.model.PagingInfo
import com.pelvavia.sections.news.domain.NewsOld

data class NewsList(val newsOldData: List<NewsOld>, val pager: PagingInfo)
