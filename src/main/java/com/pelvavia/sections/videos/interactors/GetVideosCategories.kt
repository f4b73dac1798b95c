/*
 * Wraps one request for video categories in a flow that emits Loading first and then one final
 * state: Success with the mapped categories, or Fail carrying a ServerError.
 */
package com.pelvavia.sections.videos.interactors

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.common.utils.parse
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.sections.videos.domain.VideoCategory
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

class GetVideosCategories @Inject constructor(
    val apiService: PelvaViaService
) {

    suspend operator fun invoke(): Flow<Async<List<VideoCategory>>> = flow {
        emit(Loading())
        val categories = try {
            val response = apiService.GetVideoCategories()
            val parsedResponse = response.parse()
            parsedResponse.map { it.toVideosCategory() }
        } catch (error: ServerError) {
            emit(Fail(error))
            return@flow
        } catch (e: Exception) {
            // Any other failure becomes a new ServerError: an HttpException keeps its HTTP status
            // code, and anything else gets code 0.
            when (e) {
                is HttpException -> emit(
                    Fail(
                        ServerError("Unable to add data", e.code())
                    )
                )

                else -> emit(Fail(ServerError("Unable to add data", 0)))
            }
            // Ends the flow here, so Success is never emitted after a Fail.
            return@flow
        }
        emit(Success(categories))
    }

}
