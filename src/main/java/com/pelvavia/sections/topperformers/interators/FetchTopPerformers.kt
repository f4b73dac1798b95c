/*
 * Fetches top market movers for an indicator and reports progress as a flow. It emits Loading
 * first, then either one Success with the stocks mapped to NepseStock or one Fail.
 */
package com.pelvavia.sections.topperformers.interators

import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.TopMarketMovers
import com.pelvavia.data.remote.models.TopMarketMovers.Companion.toNepseStock
import com.pelvavia.sections.topperformers.domain.NepseStock
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class FetchTopPerformers @Inject constructor(val apiService: PelvaViaService) :
    BaseUseCase<TopMarketMovers>() {

    suspend operator fun invoke(indicator: String): Flow<Async<List<NepseStock>>> = flow {
        emit(Loading())
        val stocks = try {
            // The response goes through BaseUseCase's parse before each mover is mapped to
            // NepseStock.
            val movers = parse(apiService.GetTopMarketMovers(indicator))
            movers.map { it.toNepseStock() }
        } catch (e: ServerError) {
            emit(Fail(e))
            return@flow
        } catch (e: Exception) {
            // An HTTP failure keeps its status code; any other exception is reported with code 0.
            if (e is HttpException) {
                emit(Fail(ServerError("Unable to fetch data", e.code())))
            } else emit(Fail(ServerError("Unable to fetch data", 0)))
            // Returning here ends the flow, so Success is never emitted after a Fail.
            return@flow
        }
        emit(Success(stocks))
    }

}
