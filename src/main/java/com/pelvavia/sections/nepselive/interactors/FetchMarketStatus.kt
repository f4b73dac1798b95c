/*
 * Fetches the market status from the remote service and emits it once as an Async value. The raw
 * response goes through parse from BaseUseCase and then toMarketStatus, and every failure becomes
 * a Fail holding a ServerError.
 */
package com.pelvavia.sections.nepselive.interactors

import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.MarketStatusResponse
import com.pelvavia.model.MarketStatus
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Success
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class FetchMarketStatus @Inject constructor(
    val apiService: PelvaViaService,
) : BaseUseCase<MarketStatusResponse>() {

    suspend operator fun invoke(): Flow<Async<MarketStatus>> = flow {
        val result: Async<MarketStatus> = try {
            val response = apiService.GetMarketStatus()
            val marketStatus = parse(response)
            Success(marketStatus.toMarketStatus())
        } catch (e: ServerError) {
            Fail(e)
        } catch (e: Exception) {
            // HTTP failures keep their status code, and any other exception or throwable gets code
            // 0.
            if (e is HttpException) {
                Fail(ServerError("Unable to get data", e.code()))
            } else {
                Fail(ServerError("Unable to get data", 0))
            }
        } catch (e: Throwable) {
            Fail(ServerError("Unable to get data", 0))
        }
        emit(result)

    }
}
