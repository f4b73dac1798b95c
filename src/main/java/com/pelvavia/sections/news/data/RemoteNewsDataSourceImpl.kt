/*
 * Loads news from the remote service and turns each response into app models with paging info. The
 * paged fetches all follow one path: call the service, parse the result, flatten the page's groups
 * into one list, then map each item to NewsOld. While mapping, each item gets its bookmark state,
 * looked up by its newsId. The service client and the bookmark lookup are injected and shared by
 * every method.
 */
package com.pelvavia.sections.news.data

import com.pelvavia.common.model.ModelWithPagingInfo
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.common.utils.parse
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.NewsByType
import com.pelvavia.data.remote.models.NewsData
import com.pelvavia.data.remote.models.NewsRequest
import com.pelvavia.data.remote.models.toInternal
import com.pelvavia.data.remote.models.toNews
import com.pelvavia.sections.news.domain.NewsOld
import com.pelvavia.sections.news.domain.NewsTabCategory
import com.pelvavia.sections.newsdetails.interactors.GetArticleBookmarkState
import com.pelvavia.utility.DateUtility
import javax.inject.Inject

class RemoteNewsDataSourceImpl @Inject constructor(
    val pelvaViaService: PelvaViaService,
    val getArticleBookmarkState: GetArticleBookmarkState,
) : NewsDataSource {

    /**
     * ServerError is declared as thrown so callers know parse failures reach them. Groups are
     * flattened in server order, and the response pager becomes internal paging info beside the
     * mapped list.
     */
    @Throws(ServerError::class)
    override suspend fun fetchLatestNews(
        pageNo: Int,
        itemPerPage: Int,
        pagePerDisplay: Int,
    ): ModelWithPagingInfo<List<NewsOld>> {
        val response = pelvaViaService.GetLatestNews(
            pageNo = pageNo,
            itemPerPage = itemPerPage,
            pagePerDisplay = pagePerDisplay
        ).parse()
        val list = mutableListOf<NewsData>()
        response.data.forEach { list.addAll(it.newsData) }

        return ModelWithPagingInfo(
            pagingInfo = response.pager.toInternal(),
            data = list.map {
                // One bookmark lookup runs per article, one after another, so a page of n items
                // makes n lookups after the single network call.
                val isBookmarked = getArticleBookmarkState.invoke("",it.newsId)
                it.toNews(isBookmarked)
            }
        )
    }

    override suspend fun getLocallyCachedNews(): List<NewsOld> {
        TODO("Not yet implemented")
    }

    /**
     * Categories keep the server's order and carry no paging or bookmark data.
     */
    override suspend fun fetchNewsCategories(): List<NewsTabCategory> {
        return pelvaViaService.GetNewsCategories().parse()
            .map { it.toNewsTabCategory() }
    }

    /**
     * Any Exception from the count update is printed and not rethrown, so a failed count update
     * does not interrupt the caller.
     */
    override suspend fun updateNewsCount(newsId: Int) {
        try {
            pelvaViaService.UpdateNewsCount(newsId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Throws(ServerError::class)
    override suspend fun fetchLatestCompanyNews(
        stockSymbol: String,
        pageNo: Int,
        itemPerPage: Int,
        pagePerDisplay: Int,
    ): ModelWithPagingInfo<List<NewsOld>> {
        val newsList = pelvaViaService.GetLatestCompanyNews(
            stockSymbol = stockSymbol,
            pageNo = pageNo,
            itemPerPage = itemPerPage,
            pagePerDisplay = pagePerDisplay,
        ).parse()
        val list = mutableListOf<NewsData>()
        // Here each data entry is a single NewsData rather than a group holding a newsData list,
        // so listOf wraps it to add it as one element.
        newsList.data.forEach { list.addAll(listOf(it)) }
        return ModelWithPagingInfo(
            pagingInfo = newsList.pager.toInternal(),
            data = list.map {
                val isBookmarked = getArticleBookmarkState.invoke("", it.newsId)
                it.toNews(isBookmarked)
            },
        )
    }

    @Throws(ServerError::class)
    override suspend fun fetchNewsByCategory(
        categoryId: Int,
        subCategoryId: Int,
        pageNo: Int,
        itemPerPage: Int,
        pagePerDisplay: Int,
    ): ModelWithPagingInfo<List<NewsOld>> {
        // NewsRequest has no pagePerDisplay field, so that parameter is not sent for category
        // fetches.
        val newsList = pelvaViaService.GetNewsByCategories(
            NewsRequest(categoryId = categoryId, subCategoryId = subCategoryId, pageNo = pageNo, itemsPerPage = itemPerPage)
        ).parse()
        val list = mutableListOf<NewsByType>()
        newsList.data.forEach { list.addAll(it.newsData) }
        return ModelWithPagingInfo(
            pagingInfo = newsList.pager.toInternal(),
            data = list
                .map {
                    val isBookmarked = getArticleBookmarkState.invoke("", it.newsId)
                    it.toNews(isBookmarked)
                }
                .let {
                    // Category 7 keeps the server's order; the rest are newest first
                    when (categoryId) {
                        7 -> it
                        else -> it.sortedByDescending {
                            DateUtility.getDateFromSimpleDateFormatString(it.uploadedDate)
                        }
                    }

                }
        )
    }
}
