/*
 * Fetches the NEPSE index history for a single day and exposes it as a cold Flow of Async states.
 * Each collection emits Loading, calls the service with the same date as start and end, parses the
 * response and converts the first entry, then emits Success with it. Any failure ends the flow
 * after a single Fail wrapping a ServerError.
 */
package com.pelvavia.sections.todaysshareprice.interactors

import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.SubIndexHistory
import com.pelvavia.sections.liveTrading.domain.NepseIndex
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

class FetchNepseIndexHistoryTrading @Inject constructor(
    val apiService: PelvaViaService
) : BaseUseCase<SubIndexHistory>() {
    suspend operator fun invoke(
        date: String,
    ): Flow<Async<com.pelvavia.sections.liveTrading.domain.NepseIndex?>> {
        return flow {
            emit(Loading())
            val nepseIndex: NepseIndex? = try {
                val response = apiService.GetIndexSubIndexHistory(
                    indexName = "NEPSE",
                    fromDate = date,
                    toDate = date
                )
                // An empty parsed list makes first() throw NoSuchElementException, which lands in
                // the Exception branch and yields Fail with code 0.
                parse(response)
                    .first().toNepseIndex()
            } catch (e: ServerError) {
                emit(Fail(e))
                return@flow
            } catch (e: Exception) {
                when (e) {
                    is HttpException -> {
                        // Keeps the HTTP status, so a 404 response gives a ServerError with code
                        // 404; other exceptions use 0.
                        emit(Fail(ServerError("Unable to get data", e.code())))
                    }
                    else -> {
                        emit(Fail(ServerError("Unable to get data", 0)))
                    }
                }
                return@flow
            } catch (_: Throwable) {
                emit(Fail(ServerError("Unable to get data", 0)))
                return@flow
            }
            emit(Success(nepseIndex))
        }
    }

}
