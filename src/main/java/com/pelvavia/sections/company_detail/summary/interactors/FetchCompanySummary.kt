/*
 * Loads a company summary for a stock symbol as a flow that first emits Loading and then exactly
 * one result. That result is either the parsed response converted to the domain CompanySummary, or
 * a Fail wrapping a ServerError.
 */
package com.pelvavia.sections.company_detail.summary.interactors

import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.CompanySummary
import com.pelvavia.sections.company_detail.summary.domain.CompanySummary as CompanySummaryDomain
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FetchCompanySummary @Inject constructor(val apiService: PelvaViaService) :
    BaseUseCase<CompanySummary>() {

    suspend operator fun invoke(stockSymbol: String): Flow<Async<CompanySummaryDomain>> = flow {
        emit(Loading())
        val result: Async<CompanySummaryDomain> = try {
            val response = apiService.GetCompanySummary(stockSymbol)
            val parsedData = parse(response)
            Success(parsedData.toCompanySummaryInternal())
        } catch (e: CancellationException) {
            throw e
        } catch (e: ServerError) {
            Fail(e)
        } catch (e: Exception) {
            // Other failures lose their details and report code 0.
            Fail(ServerError("unable to fetch data", 0))
        }
        emit(result)
    }

}
