/*
 * Loads one page of news for a category and sub-category through a callbackFlow. It sends Loading,
 * then Success or one Fail, using the same error mapping as the latest-news call, and the channel
 * stays open afterwards.
 */
package com.pelvavia.sections.news.interactors

import com.pelvavia.common.model.ModelWithPagingInfo
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.news.data.NewsRepository
import com.pelvavia.sections.news.domain.NewsOld
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success

import javax.inject.Inject

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

import retrofit2.HttpException

class GetNewsByCategory @Inject constructor(val newsRepository: NewsRepository) {

    suspend operator fun invoke(
        categoryId: Int,
        subCategoryId: Int,
        pager: PagingInfo
    ): Flow<Async<ModelWithPagingInfo<List<NewsOld>>>> =
        callbackFlow {
            // trySend does not suspend; the callbackFlow buffer holds these few values until the
            // collector reads them.
            trySend(Loading())
            try {
                val data = newsRepository.fetchNewsByCategory(
                    categoryId, subCategoryId, pager.pageNo, pager.itemsPerPage, pager.pagePerDisplay
                )
                trySend(Success(data))
            } catch (e: ServerError) {
                trySend(Fail(e))
            } catch (e: Exception) {
                if (e is HttpException)
                    trySend(Fail(ServerError("Unable to get data", e.code())))
                else
                    trySend(Fail(ServerError("Unable to get data", 0)))
            }

            // Keeps the producer alive after the result until the collector cancels. Without it,
            // callbackFlow fails when this block returns; with it, the flow never completes by
            // itself.
            awaitClose {

            }
        }
}
