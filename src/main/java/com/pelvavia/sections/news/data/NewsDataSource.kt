/*
 * Declares the news operations a repository delegates to: paged fetches of latest, category and
 * company news returning items with paging info, plus categories, a local cache read and a
 * per-item count update.
 */
package com.pelvavia.sections.news.data

import com.pelvavia.common.model.ModelWithPagingInfo
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.news.domain.NewsOld
import com.pelvavia.sections.news.domain.NewsTabCategory

interface NewsDataSource {

    @Throws(ServerError::class)
    suspend fun fetchLatestNews(pageNo: Int, itemPerPage: Int, pagePerDisplay: Int): ModelWithPagingInfo<List<NewsOld>>

    suspend fun getLocallyCachedNews(): List<NewsOld>

    suspend fun fetchNewsCategories(): List<NewsTabCategory>

    @Throws(ServerError::class)
    suspend fun fetchNewsByCategory(
        categoryId: Int,
        subCategoryId: Int,
        pageNo: Int,
        itemPerPage: Int,
        pagePerDisplay: Int,
    ): ModelWithPagingInfo<List<NewsOld>>

    suspend fun updateNewsCount(id: Int)

    @Throws(ServerError::class)
    suspend fun fetchLatestCompanyNews(
        stockSymbol: String,
        pageNo: Int,
        itemPerPage: Int,
        pagePerDisplay: Int,
    ): ModelWithPagingInfo<List<NewsOld>>
}
