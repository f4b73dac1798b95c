/*
 * Loads one page of auctions as a cold flow of Async states. Each collection emits Loading, calls
 * the service with the paging values, maps each item to an InvestmentOpportunity, and then ends
 * with exactly one Success carrying a PagedList or one Fail carrying a ServerError.
 */
package com.pelvavia.sections.investmentopportunities.interactors

import com.pelvavia.common.PagedList
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.Auction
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

class FetchAuction @Inject constructor(val apiService: PelvaViaService) :
    BaseUseCase<Auction>() {

    suspend operator fun invoke(pager: PagingInfo): Flow<Async<PagedList<InvestmentOpportunity>>> = flow {
        emit(Loading())
        val pagedList = try {
            val response = apiService.GetAuctions(
                pageNo = pager.pageNo,
                itemPerPage = pager.itemsPerPage,
                pagePerDisplay = pager.pagePerDisplay
            )
            val result = parse(response)
            val data = result.data.map { with(Auction) { it.toInvestmentOpportunity() } }
            PagedList(data, result.pager.toInternal())
        } catch (serverError: ServerError) {
            emit(Fail(serverError))
            return@flow
        } catch (e: Exception) {
            // An HttpException keeps its status, so a 404 response gives code 404; any other
            // exception, such as a network failure, gets code 0.
            val error = if (e is HttpException) {
                ServerError(errorMessage = "Unable to get data", code = e.code())
            } else {
                ServerError(errorMessage = "Unable to get data", code = 0)
            }
            emit(Fail(error))
            // Ends the flow so that Success is never emitted after a failure.
            return@flow
        }
        emit(Success(data = pagedList))

    }
}
