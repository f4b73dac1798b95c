/*
 * Fetches the live index summary as a flow of states. It emits Loading, then either Success with
 * the converted NepseIndex or Fail with a ServerError.
 */
package com.pelvavia.sections.liveTrading.interators

import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.NepseLive
import com.pelvavia.data.remote.models.toNepse
import com.pelvavia.sections.liveTrading.domain.NepseIndex
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

class FetchNepseLiveTrading @Inject constructor(val apiService: PelvaViaService) : BaseUseCase<NepseLive>() {
    suspend operator fun invoke(): Flow<Async<NepseIndex>> = flow {
        emit(Loading())
        val value = try {
            // Nothing is requested until the flow is collected, and each collection calls the
            // service again.
            val response = apiService.GetNepseLive()
            val parsedResponse = parse(response)
            parsedResponse.toNepse()
        } catch (error: ServerError) {
            emit(Fail(error))
            return@flow
        } catch (e: Exception) {
            // Any other exception is wrapped in a ServerError. An HttpException keeps its status
            // code, for example 500, and everything else gets 0.
            val error = when (e) {
                is HttpException -> ServerError("Unable to get data", e.code())
                else -> ServerError("Unable to get data", 0)
            }
            emit(Fail(error))
            // The early return keeps the flow from reaching the Success emit after a failure.
            return@flow
        }
        emit(Success(value))
    }
}
