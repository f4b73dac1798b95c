/*
 * Fetches one page of IPO listings as a cold flow, so nothing runs until it is collected.
 * Collectors see Loading, then exactly one Success holding the mapped page or one Fail.
 */
package com.pelvavia.sections.investmentopportunities.interactors

import com.pelvavia.common.PagedList
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.IPO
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

class FetchIPO @Inject constructor(val apiService: PelvaViaService) : BaseUseCase<IPO>() {
    suspend operator fun invoke(pager: PagingInfo): Flow<Async<PagedList<InvestmentOpportunity>>> = flow {
        emit(Loading())
        // The try is used as an expression, so pagedList is assigned only on success. Each catch
        // emits Fail and returns from the flow, which keeps Success from following an error.
        val pagedList = try {
            val response = apiService.GetIPOs(pager.pageNo, pager.itemsPerPage, pager.pagePerDisplay)
            val result = parse(response)
            PagedList(result.data.map { with(IPO) { it.toInvestmentOpportunity() } }, result.pager.toInternal())
        } catch (error: ServerError) {
            emit(Fail(error))
            return@flow
        } catch (exception: Exception) {
            if (exception is HttpException) {
                // An HTTP failure keeps its status code, so a 404 becomes ServerError with code
                // 404. Every other exception falls to code 0.
                emit(Fail(ServerError("Unable to get data", exception.code())))
            } else {
                emit(Fail(ServerError("Unable to get data", 0)))
            }
            return@flow
        }
        emit(Success(pagedList))
    }
}
