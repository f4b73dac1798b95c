/*
 * Passes every news call straight to the injected NewsDataSource with unchanged arguments, adding
 * no caching, mapping or error handling. Results and ServerError failures therefore reach callers
 * exactly as the data source produces them.
 */
package com.pelvavia.sections.news.data

import com.pelvavia.common.utils.error.ServerError
import javax.inject.Inject

class NewsRepository @Inject constructor(
    private val newsDataSource: NewsDataSource,
) {

    /**
     * Expression bodies infer their return types from NewsDataSource, so changing a signature
     * there also changes this public API.
     */
    @Throws(ServerError::class)
    suspend fun fetchLatestNews(
        pageNo: Int,
        itemPerPage: Int,
        pagePerDisplay: Int,
    ) = newsDataSource.fetchLatestNews(pageNo, itemPerPage, pagePerDisplay)

    suspend fun getLocallyCachedNews() = newsDataSource.getLocallyCachedNews()


    suspend fun fetchNewsCategories() = newsDataSource.fetchNewsCategories()

    /**
     * Category and subcategory ids are forwarded as given, and any check on them is left to the
     * data source.
     */
    @Throws(ServerError::class)
    suspend fun fetchNewsByCategory(
        categoryId: Int,
        subCategoryId: Int,
        pageNo: Int,
        itemPerPage: Int,
        pagePerDisplay: Int,
    ) = newsDataSource.fetchNewsByCategory(categoryId, subCategoryId, pageNo, itemPerPage,
        pagePerDisplay)

    suspend fun updateNewsCount(id: Int) = newsDataSource.updateNewsCount(id)

    @Throws(ServerError::class)
    suspend fun fetchLatestCompanyNews(
        stockSymbol: String,
        pageNo: Int,
        itemPerPage: Int,
        pagePerDisplay: Int,
    ) = newsDataSource.fetchLatestCompanyNews(stockSymbol, pageNo, itemPerPage,
        pagePerDisplay)
}
