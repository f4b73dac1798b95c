/*
 * Fetches the market and sector summaries from the repository and exposes the combined
 * NepseSummary as a cold Flow of Async states. Each collection runs the fetch again, emitting
 * Loading, then either one Success or one Fail whose ServerError carries a status code.
 */
package com.pelvavia.sections.nepse_summary.interactors

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.nepse_summary.data.SummaryRepository
import com.pelvavia.sections.nepse_summary.domain.NepseSummary
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success

import javax.inject.Inject

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

class GetNepseSummary
@Inject
constructor(private val summaryRepository: SummaryRepository) {

    suspend operator fun invoke(): Flow<Async<NepseSummary>> = flow {
        emit(Loading())

        val result = try {
            // The two repository calls run one after the other, market summary first, and both
            // must succeed before a NepseSummary is built.
            coroutineScope {
                NepseSummary(summaryRepository.getMarketSummary(), summaryRepository.getSectorSummary())
            }
        } catch (e: ServerError) {
            emit(Fail(e))
            return@flow
        } catch (e: Exception) {
            when (e) {
                is HttpException -> {
                    // HTTP failures keep their status code, so a 404 response becomes ServerError
                    // with code 404.
                    emit(Fail(ServerError("Unable to get data", e.code())))
                }

                else -> {
                    // Any other exception maps to code 0.
                    emit(Fail(ServerError("Unable to get data", 0)))
                }
            }
            // Ending the flow here keeps Success from being emitted after a Fail.
            return@flow
        }
        emit(Success(result))
    }
}
