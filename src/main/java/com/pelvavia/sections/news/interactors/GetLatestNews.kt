/*
 * Loads one page of latest news from NewsRepository as a cold Flow: each collection emits Loading,
 * then either Success with the paged data or a single Fail, and then completes.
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

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

class GetLatestNews @Inject constructor(val newsRepository: NewsRepository) {

    suspend operator fun invoke(
        pager: PagingInfo
    ): Flow<Async<ModelWithPagingInfo<List<NewsOld>>>> =
        flow {
            emit(Loading())
            val data = try {
                newsRepository.fetchLatestNews(
                    pager.pageNo, pager.itemsPerPage, pager.pagePerDisplay
                )
            } catch (e: ServerError) {
                emit(Fail(e))
                // Ends the flow here so that Success is never emitted after a failure.
                return@flow
            } catch (e: Exception) {
                // Other errors become a ServerError carrying the HTTP status, such as 404, or 0
                // when there is no response code.
                if (e is HttpException)
                    emit(Fail(ServerError("Unable to get data", e.code())))
                else
                    emit(Fail(ServerError("Unable to get data", 0)))
                return@flow
            }
            emit(Success(data))
        }
}
