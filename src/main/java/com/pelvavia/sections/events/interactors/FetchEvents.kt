/*
 * Fetches a category's stock events as a flow that emits Loading first, then either Success with
 * the converted list or a Fail carrying a ServerError.
 */
package com.pelvavia.sections.events.interactors

import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.StockEvent
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

class FetchEvents @Inject constructor(val apiService: PelvaViaService) :
    BaseUseCase<StockEvent>() {
    /**
     * The flow is cold: the request runs only when collected, and again on each collection.
     */
    suspend operator fun invoke(category: String): Flow<Async<List<com.pelvavia.sections.events.domain.StockEvent>>> = flow {
        emit(Loading())
        // Each catch emits Fail and returns from the flow, so Success follows only a successful
        // fetch.
        val events = try {
            val response = apiService.GetStockEvents(category)
            val searchList = parse(response)
            searchList.map {
                it.toStockEventInternal()
            }
        } catch (serverError: ServerError) {
            emit(Fail(serverError))
            return@flow
        } catch (exception: Exception) {
            emit(
                if (exception is HttpException) {
                    // Keeps the HTTP status, e.g. 404 gives code 404; other exceptions get code 0.
                    Fail(ServerError("Unable to fetch data", exception.code()))
                } else {
                    Fail(ServerError("Unable to fetch data", 0))
                }
            )
            return@flow
        }
        emit(Success(events))
    }
}
