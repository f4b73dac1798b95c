/*
 * Loads one page of a company's dividend and right records as a flow that always emits Loading
 * first. It then emits exactly one Success with a PagedList or one Fail with a ServerError. Remote
 * items and paging info are mapped to internal forms before wrapping.
 */
package com.pelvavia.sections.company_detail.right_dividend.interactor

import com.pelvavia.common.PagedList
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.DividentRights
import com.pelvavia.data.remote.models.toInternal
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class FetchRightDividend @Inject constructor(
    val apiService: PelvaViaService,
) : BaseUseCase<DividentRights>() {

    suspend operator fun invoke(
        stockSymbol: String,
        pager: PagingInfo
    ): Flow<Async<PagedList<com.pelvavia.sections.investmentopportunities.domain.DividentRights>>> = flow {
        emit(Loading())
        val pagedList = try {
            val pagedResponse = apiService.GetDividendRights(stockSymbol, pager.pageNo, pager.itemsPerPage)

            val result = parse(pagedResponse)

            val adapterList = result.data.map { it.toDividendRight() }
            PagedList(adapterList, result.pager.toInternal())

        }catch (e: ServerError) {
            emit(Fail(e))
            return@flow
        }catch (e: Exception) {
            // HTTP failures keep their status code, so a 404 becomes code 404; any other exception
            // gets code 0. Both use the same message.
            if (e is HttpException) {
                emit(
                    Fail(
                        ServerError(
                            errorMessage = "Unable to get data",
                            code = e.code()
                        )
                    )
                )
            } else {
                emit(
                    Fail(
                        ServerError(
                            errorMessage = "Unable to get data",
                            code = 0
                        )
                    )
                )
            }
            return@flow
        }
        emit(Success(pagedList))
    }
}
