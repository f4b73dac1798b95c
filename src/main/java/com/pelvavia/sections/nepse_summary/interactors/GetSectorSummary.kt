/*
 * Fetches only the sector summary list and wraps it in a cold Flow of Async states. It uses the
 * same error mapping as the combined summary, so collectors handle both the same way: Loading
 * first, then a single Success or Fail.
 */
package com.pelvavia.sections.nepse_summary.interactors

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.nepse_summary.data.SummaryRepository
import com.pelvavia.sections.nepse_summary.domain.SectorSummary
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

class GetSectorSummary
@Inject
constructor(private val summaryRepository: SummaryRepository) {

    suspend operator fun invoke(): Flow<Async<List<SectorSummary>>> = flow {
        emit(Loading())

        val result = try {
            summaryRepository.getSectorSummary()
        } catch (e: ServerError) {
            emit(Fail(e))
            return@flow
        } catch (e: Exception) {
            when (e) {
                is HttpException -> {
                    // An HTTP error keeps its response code; for example, a 500 becomes
                    // ServerError with code 500.
                    emit(Fail(ServerError("Unable to get data", e.code())))
                }

                else -> {
                    // Other exceptions get code 0.
                    emit(Fail(ServerError("Unable to get data", 0)))
                }
            }
            // Returning here stops the flow, so no Success follows a Fail.
            return@flow
        }
        emit(Success(result))
    }
}
