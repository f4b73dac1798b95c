/*
 * Fetches the articles related to one article as a Flow of Async states. It emits Loading, then
 * either Success with the mapped list or a single Fail. Failures are mapped to ServerError in the
 * same way as for a single article detail: an HTTP status code is kept, and other errors use code
 * 0.
 */
package com.pelvavia.sections.newsdetails.interactors

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.common.utils.parse
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.toNews
import com.pelvavia.sections.news.domain.NewsOld
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

class FetchRelatedNews @Inject constructor(
     val apiService:PelvaViaService,
){

    /**
     * Success is emitted inside the try block, so the catch branches need no early return to avoid
     * a second terminal state.
     */
    suspend operator fun invoke(newsId:Int):Flow<Async<List<NewsOld>>> = flow{
        emit(Loading())
        try {
            val value = apiService.GetRelatedNews(newsId)
            val response = value.parse()
            // The database is not consulted here: every related item is built with false as its
            // bookmark flag. An empty response yields Success with an empty list.
            val outNews = response.map { it.toNews(false) }
            emit(
                Success(outNews)
            )
        } catch (ex: ServerError) {
            // A ServerError is forwarded unchanged. It is caught before the generic Exception so
            // that its own message and code are kept.
            emit(Fail(ex))

        } catch (ex: Exception) {
            // HttpException keeps its HTTP status code. Any other exception is reported as code 0.
            if (ex is HttpException) {
                emit(
                    Fail(
                        ServerError(
                            errorMessage = "Unable to get data",
                            code = ex.code()
                        )
                    )
                )
            } else {
                emit(
                    Fail(
                        ServerError(
                            errorMessage = "Unable to get data",
                            code = 0
                        )
                    )
                )
            }
        }
    }
}
