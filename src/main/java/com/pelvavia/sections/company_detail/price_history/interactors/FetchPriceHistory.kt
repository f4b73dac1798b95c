/*
 * Loads one page of a company's stock price history from the remote service and returns it as a
 * cold Flow of Async results. Each collection makes one request and passes the response through
 * the base use case's parse. It converts every row to a CompanyIndex tagged with the stock symbol.
 * It then emits one value: Success with a PagedList, or Fail with a ServerError.
 */
package com.pelvavia.sections.company_detail.price_history.interactors

import com.pelvavia.common.PagedList
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.StockHistory
import com.pelvavia.data.remote.models.toInternal
import com.pelvavia.sections.todaysshareprice.domain.CompanyIndex
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Success
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class FetchPriceHistory @Inject constructor(
    val apiService: PelvaViaService,
) : BaseUseCase<StockHistory>() {

    suspend operator fun invoke(
        stockSymbol: String,
        pager: PagingInfo,
    ): Flow<Async<PagedList<CompanyIndex>>> = flow {
        val pagedList = try {
            val response = apiService.GetPriceHistory(
                stockSymbol,
                pager.pageNo,
                pager.itemsPerPage,
            )
            val result = parse(response)

            PagedList(
                data = result.data.map { it.toCompanyIndex(stockSymbol) },
                pager = result.pager.toInternal(),
            )
        } catch (e: ServerError) {
            // A ServerError thrown anywhere in the try block is passed on unchanged, keeping its
            // own message and code.
            emit(Fail(e))
            // The early return is needed because pagedList has no value on this path, so the
            // Success emit below must not run.
            return@flow
        } catch (e: Exception) {
            if (e is HttpException) {
                // HTTP failures keep the status code from the response, for example 404, inside
                // the ServerError.
                emit(Fail(ServerError("Unable to get data", e.code())))
            } else {
                // Any other failure, such as an I/O or mapping error, is reported with code 0
                // because there is no HTTP status.
                emit(Fail(ServerError("Unable to get data", 0)))
            }
            return@flow
        }
        emit(Success(pagedList))
    }
}
