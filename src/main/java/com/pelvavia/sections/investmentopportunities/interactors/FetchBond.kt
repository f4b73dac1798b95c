/*
 * Loads one page of bonds and reports progress as Async states in a cold flow. It emits Loading
 * first, then either Success with a PagedList built from the parsed items and the converted pager,
 * or Fail with a ServerError.
 */
package com.pelvavia.sections.investmentopportunities.interactors

import com.pelvavia.common.PagedList
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.Bond
import com.pelvavia.data.remote.models.toInternal
import com.pelvavia.sections.investmentopportunities.domain.InvestmentOpportunity
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

class FetchBond @Inject constructor (val apiService: PelvaViaService): BaseUseCase<Bond>() {

    suspend operator fun invoke(pager: PagingInfo): Flow<Async<PagedList<InvestmentOpportunity>>> = flow {
        emit(Loading())
        // The try block is what produces the PagedList, so Success is emitted only if the request,
        // parsing and mapping all finish.
        val pagedList = try {
            val response = apiService.GetBonds(pager.pageNo, pager.itemsPerPage, pager.pagePerDisplay)
            val result = parse(response)
            // with(Bond) puts Bond in scope as receiver, so its toInvestmentOpportunity conversion
            // applies to each parsed item.
            val data = result.data.map { with(Bond) { it.toInvestmentOpportunity() } }
            PagedList(data, result.pager.toInternal())
        }catch (serverError: ServerError){
            emit(Fail(serverError))
            return@flow
        }catch (e: Exception) {
            // Non-HTTP failures have no status to keep, so they get code 0.
            val error = if (e is HttpException) {
                ServerError(errorMessage = "Unable to get data", code = e.code())
            } else {
                ServerError(errorMessage = "Unable to get data", code = 0)
            }
            emit(Fail(error))
            return@flow
        }
        emit(Success(data = pagedList))
    }
}
