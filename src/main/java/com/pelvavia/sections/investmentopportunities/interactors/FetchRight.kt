/*
 * Fetches one page of rights offerings the same way, building InvestmentOpportunity items from
 * Right records. It sends the three PagingInfo values to GetRights, emits Loading first and ends
 * with a single Success or Fail.
 */
package com.pelvavia.sections.investmentopportunities.interactors

import com.pelvavia.common.PagedList
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.Right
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

class FetchRight @Inject constructor(val apiService: PelvaViaService) : BaseUseCase<Right>() {
    suspend operator fun invoke(pager: PagingInfo): Flow<Async<PagedList<InvestmentOpportunity>>> = flow {
        emit(Loading())
        val pagedList = try {
            val response = apiService.GetRights(pager.pageNo, pager.itemsPerPage, pager.pagePerDisplay)
            val result = parse(response)
            // with(Right) makes Right's companion the receiver, so its toInvestmentOpportunity
            // extension can be called on each item. The response pager is converted too, keeping
            // the page's position.
            PagedList(result.data.map { with(Right) { it.toInvestmentOpportunity() } }, result.pager.toInternal())
        } catch (error: ServerError) {
            emit(Fail(error))
            return@flow
        } catch (exception: Exception) {
            if (exception is HttpException) {
                emit(Fail(ServerError("Unable to get data", exception.code())))
            } else {
                emit(Fail(ServerError("Unable to get data", 0)))
            }
            return@flow
        }
        emit(Success(pagedList))
    }
}
