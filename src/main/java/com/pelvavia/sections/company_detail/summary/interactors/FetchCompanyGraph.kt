/*
 * Fetches chart data for a stock symbol as a one-shot flow. The service response passes through
 * parse, and each parsed item is mapped to SummaryGraphListData. The flow then emits a single
 * Success or Fail, with no Loading state first.
 */
package com.pelvavia.sections.company_detail.summary.interactors

import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.ChartItem
import com.pelvavia.model.SummaryGraphListData
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Success
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class FetchCompanyGraph @Inject constructor(val apiService: PelvaViaService) : BaseUseCase<ChartItem>() {

    suspend operator fun invoke(stockSymbol: String): Flow<Async<List<SummaryGraphListData>>> = flow {
        val graphList = try {
            val response = apiService.GetChartData(stockSymbol)
            val parsedChart = parse(response)
            parsedChart.map { item -> item.ToCompanyGraphList() }
        } catch (e: ServerError) {
            emit(Fail(e))
            return@flow
        } catch (e: Exception) {
            // HTTP errors keep their status code, for example a 404 becomes a ServerError with
            // code 404; any other failure is reported with code 0.
            when (e) {
                is HttpException -> {
                    emit(Fail(ServerError("Unable to get data", e.code())))
                }

                else -> {
                    emit(Fail(ServerError("Unable to get data", 0)))
                }
            }
            // Returning ends the flow here, so a Fail is never followed by a Success.
            return@flow
        }
        emit(Success(graphList))
    }
}
