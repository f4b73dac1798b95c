/*
 * Fetches the financial report categories from the remote service and turns them into a list of
 * durations, reported as a cold Flow of Async states. Each collection emits Loading first, then
 * exactly one Fail or one Success. A leading "All Duration" entry is added to the list.
 */
package com.pelvavia.sections.finanacialreport.interactors

import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.FinancialReportsCategory
import com.pelvavia.data.remote.models.toDuration
import com.pelvavia.sections.finanacialreport.domain.Duration
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

class FetchDuration @Inject constructor(
    val apiService: PelvaViaService
) : BaseUseCase<FinancialReportsCategory>() {
    suspend operator fun invoke(): Flow<Async<List<Duration>>> {
        return flow {
            emit(Loading())
            val durations = try {
                // Any ServerError raised during this call or during parse is caught below and
                // passed on unchanged.
                val response = parse(apiService.GetFinancialReportsCategories())
                val list = mutableListOf<Duration>()
                list.addAll(response.map { it.toDuration() })
                // Inserts the entry at index 0 with value -1, so the list is never empty. For
                // example, two categories from the server give three entries, with "All Duration"
                // first.
                list.add(0, Duration("All Duration", -1))
                list
            } catch (error: ServerError) {
                emit(Fail(error))
                return@flow
            } catch (error: Exception) {
                if (error is HttpException) {
                    emit(Fail(ServerError("Unable to get data", code = error.code())))
                } else {
                    emit(Fail(ServerError("Unable to get data", 0)))
                }
                // Ends the flow after the Fail, so Success is never emitted after a failure.
                return@flow
            }
            emit(Success(durations))
        }
    }
}
