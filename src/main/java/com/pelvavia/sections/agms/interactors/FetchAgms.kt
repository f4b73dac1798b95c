/*
 * Fetches one page of AGM records, optionally for a single stock symbol, and reports progress as a
 * cold flow of Async states: Loading first, then either Success with a PagedList of domain Agms or
 * Fail carrying a ServerError. The raw response passes through the inherited parse step, and then
 * each item and the pager are converted to internal types. Nothing runs until the flow is
 * collected.
 */
package com.pelvavia.sections.agms.interactors

import com.pelvavia.common.PagedList
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.Agm
import com.pelvavia.data.remote.models.toAgm
import com.pelvavia.data.remote.models.toInternal
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import com.pelvavia.sections.agms.domain.Agm as DomainAgm

/**
 * Use case that fetches a page of AGMs from the API and emits it as a flow of
 * loading, success or failure states.
 */
class FetchAgms @Inject constructor(val apiService: PelvaViaService) : BaseUseCase<Agm>() {
    suspend operator fun invoke(pager: PagingInfo, stockSymbol: String = ""): Flow<Async<PagedList<DomainAgm>>> {
        return flow {
            // Loading is emitted before the network call, so collectors can show progress while
            // the request is in flight.
            emit(Loading())
            val pagedAgms = try {
                val result = parse(
                    apiService.GetAGMs(
                        stockSymbol = stockSymbol,
                        pageNo = pager.pageNo,
                        itemPerPage = pager.itemsPerPage,
                        pagePerDisplay = pager.pagePerDisplay
                    )
                )
                // Each remote item is mapped to the domain Agm imported as DomainAgm, not to the
                // remote model.
                val data = result.data.map { it.toAgm() }
                val paging = result.pager.toInternal()
                PagedList(data, paging)
            } catch (exception: ServerError) {
                // ServerError is caught before the general branch so it reaches collectors
                // unchanged rather than being rewrapped.
                emit(Fail(exception))
                return@flow
            } catch (exception: Exception) {
                // An HttpException keeps its status code, so a 404 response becomes ServerError
                // with code 404; any other exception is reported with code 0.
                when (exception) {
                    is HttpException -> {
                        emit(Fail(ServerError("Unable to get data", exception.code())))
                    }
                    else -> {
                        emit(Fail(ServerError("Unable to get data", 0)))
                    }
                }
                // Returning here stops the builder, so Success is never emitted after a Fail.
                return@flow
            }
            emit(Success(pagedAgms))
        }
    }
}
