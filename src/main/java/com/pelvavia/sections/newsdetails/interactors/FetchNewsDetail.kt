/*
 * Fetches one article's detail from the remote service as a Flow of Async states. Each collection
 * emits Loading first, then exactly one Fail or Success. The parsed response is turned into a
 * NewsOld whose bookmark flag is looked up locally through DatabaseManager. Every failure is
 * turned into a ServerError, so collectors only ever see Fail(ServerError) and never a thrown
 * exception.
 */
package com.pelvavia.sections.newsdetails.interactors

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.common.utils.parse
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.toNews
import com.pelvavia.database.DatabaseManager
import com.pelvavia.sections.news.domain.NewsOld
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

class FetchNewsDetail @Inject constructor(

    private val apiService: PelvaViaService,
    private val databaseManager:DatabaseManager
) {
    /**
     * The work runs again for each collector, because the flow builder is cold.
     */
    suspend operator fun invoke(newsId:Int):Flow<Async<NewsOld>> = flow{
        emit(Loading())
        val outNews = try {
            val value = apiService.GetNewsDetails(newsId)
            val response = value.parse()
            // The bookmark flag comes from the local database, keyed by the newsId in the response
            // rather than by the requested id.
            response.toNews(databaseManager.isArticleBookmarked(response.newsId,""))
        } catch (ex: ServerError) {
            emit(Fail(ex))
            return@flow
        } catch (ex: Exception) {
            // An HTTP failure keeps its status code, for example 404. Any other failure is
            // reported with code 0.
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
            // Ends the flow here so that Success is not emitted after a Fail.
            return@flow
        }
        emit(
            Success(outNews)
        )
    }
}
