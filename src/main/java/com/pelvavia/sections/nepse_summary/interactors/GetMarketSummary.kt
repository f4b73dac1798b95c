/*
 * Wraps the repository's market-summary fetch in a flow that emits Loading, then one Success or
 * Fail, turning exceptions into ServerError.
 */
package com.pelvavia.sections.nepse_summary.interactors

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.nepse_summary.data.SummaryRepository
import com.pelvavia.sections.nepse_summary.domain.MarketSummary
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class GetMarketSummary @Inject constructor(
    private val summaryRepository: SummaryRepository
) {
    /**
     * Cold flow, so the repository call runs again for each collector.
     */
    suspend operator fun invoke(): Flow<Async<MarketSummary>> = flow {
        emit(Loading())
        val result = try {
            summaryRepository.getMarketSummary()
        } catch (e: ServerError) {
            emit(Fail(e))
            // Returning here skips the Success emit, so collectors see Loading then Fail.
            return@flow
        } catch (e: Exception) {
            when (e) {
                is HttpException -> {
                    // Keeps the HTTP status, so a 404 becomes code 404.
                    emit(Fail(ServerError("Unable to get data", e.code())))
                }

                else -> {
                    // Other exceptions report code 0.
                    emit(Fail(ServerError("Unable to get data", 0)))
                }
            }
            return@flow
        }
        emit(Success(result))
    }
}
