/*
 * Wraps the repository's company news fetch in a cold Flow that reports progress as Async states:
 * Loading first, then one Success or one Fail. Every caught failure becomes a ServerError, so
 * collectors handle a single error type.
 */
package com.pelvavia.sections.company_detail.latest_news.interactor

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

class GetLatestNews @Inject constructor(
    val newsRepository: NewsRepository
) {
    suspend operator fun invoke(
        pager: PagingInfo,
        companySymbol: String
    ): Flow<Async<ModelWithPagingInfo<List<NewsOld>>>> = flow {
        emit(Loading())
        val result = try {
            newsRepository.fetchLatestCompanyNews(
                companySymbol,
                pager.pageNo,
                pager.itemsPerPage,
                pager.pagePerDisplay
            )
        } catch (e: ServerError) {
            emit(Fail(e))
            // Ending the flow here keeps Success from being emitted after a failure.
            return@flow
        } catch (e: Exception) {
            // An HttpException keeps its HTTP status code, and any other exception is reported
            // with code 0.
            if (e is HttpException) {
                emit(Fail(ServerError("Unable to get data", e.code())))
            } else {
                emit(Fail(ServerError("Unable to get data", 0)))
            }
            return@flow
        }
        emit(Success(result))
    }
}
