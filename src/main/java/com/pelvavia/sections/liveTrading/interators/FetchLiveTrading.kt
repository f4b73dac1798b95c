/*
 * Fetches the live stock list as a flow of states. It emits Loading first, then either Success
 * with the mapped stocks or Fail with a ServerError.
 */
package com.pelvavia.sections.liveTrading.interators

import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.toStock
import com.pelvavia.sections.liveTrading.domain.LiveTrading
import com.pelvavia.sections.liveTrading.domain.Stock
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

class FetchLiveTrading @Inject constructor(val apiService: PelvaViaService) : BaseUseCase<LiveTrading>() {
    /**
     * flow { } is cold, so every collection sends a new request.
     */
    suspend operator fun invoke(): Flow<Async<List<Stock>>> = flow {
        emit(Loading())
        val value = try {
            val response = apiService.GetStockLive()
            val parsedResponse = parse(response)
            parsedResponse.stockList.map { it.toStock() }
        } catch (error: ServerError) {
            emit(Fail(error))
            // Returning here ends the flow, so Success is never emitted after Fail.
            return@flow
        } catch (e: Exception) {
            // An HTTP failure keeps its status code, so a 404 becomes code 404. Any other
            // exception gets code 0.
            val error = when (e) {
                is HttpException -> ServerError("Unable to get data", e.code())
                else -> ServerError("Unable to get data", 0)
            }
            emit(Fail(error))
            return@flow
        }
        emit(Success(value))
    }
}
