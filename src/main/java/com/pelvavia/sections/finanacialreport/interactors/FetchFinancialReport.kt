/*
 * Loads one page of financial report documents for a stock symbol, fiscal year and report
 * category. The result is wrapped as a PagedList inside a Flow of Async states. Each collection
 * emits Loading, then calls the remote service once with the paging fields from PagingInfo. It
 * then emits either a single Success holding the mapped reports and the server's paging data, or a
 * single Fail. Error handling matches the duration fetch: a ServerError is forwarded as is, an
 * HttpException keeps its status code, and any other exception gets code 0.
 */
package com.pelvavia.sections.finanacialreport.interactors

import com.pelvavia.common.PagedList
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.FinancialReportDocument
import com.pelvavia.data.remote.models.toFinancialReport
import com.pelvavia.data.remote.models.toInternal
import com.pelvavia.sections.finanacialreport.domain.FinancialReport
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

class FetchFinancialReport @Inject constructor(
    val apiService: PelvaViaService
) : BaseUseCase<FinancialReportDocument>() {
    suspend operator fun invoke(
        stockSymbol: String,
        fiscalYearId: Int,
        reportCategoryId: Long,
        pager: PagingInfo
    ): Flow<Async<PagedList<FinancialReport>>> {
        return flow {
            emit(Loading())
            val pagedReports = try {
                // The pager values are passed in the order pageNo, itemsPerPage, pagePerDisplay,
                // matching the service method's parameter order.
                val response = parse(
                    apiService.GetFinancialReportsDocuments(
                        stockSymbol,
                        fiscalYearId,
                        reportCategoryId,
                        pager.pageNo,
                        pager.itemsPerPage,
                        pager.pagePerDisplay
                    )
                )
                // Each document is converted to a FinancialReport; an empty data list gives an
                // empty page, which is still a Success.
                val reports = response.data.map { it.toFinancialReport() }
                // Pairs the page items with the server's paging info, converted to the internal
                // model, so callers can request the next page.
                PagedList(reports, response.pager.toInternal())
            } catch (error: ServerError) {
                emit(Fail(error))
                return@flow
            } catch (error: Exception) {
                if (error is HttpException) {
                    emit(Fail(ServerError("Unable to get data", code = error.code())))
                } else {
                    emit(Fail(ServerError("Unable to get data", 0)))
                }
                // Stops the flow so no Success follows the Fail.
                return@flow
            }
            emit(Success(pagedReports))
        }
    }
}
