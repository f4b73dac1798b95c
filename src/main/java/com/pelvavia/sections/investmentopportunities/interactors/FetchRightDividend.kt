/*
 * Fetches one page of dividend rights as a flow that emits Loading first, then either a Success
 * holding a PagedList of converted items with the converted pager, or a Fail wrapping a
 * ServerError. The page number and page size come from the PagingInfo passed to invoke.
 */
package com.pelvavia.sections.investmentopportunities.interactors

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
import com.pelvavia.sections.investmentopportunities.domain.DividentRights as DomainDividentRights

class FetchRightDividend @Inject constructor(
    val apiService: PelvaViaService
) : BaseUseCase<DividentRights>() {
    suspend operator fun invoke(pager: PagingInfo): Flow<Async<PagedList<DomainDividentRights>>> = flow {
        emit(Loading())
        val data = try {
            val response = apiService.GetDividendRights(
                pageNo = pager.pageNo,
                itemPerPage = pager.itemsPerPage
            )

            // parse runs inside the try, so anything it throws is caught and mapped below.
            parse(response).let {
                // With pageNo 3 and a received sn of 2, the emitted sn is 6.
                val dividendRightList = it.data.map { dividendRights ->
                    val dividendRightDto = dividendRights.toDividendRight()

                    // Serial number is scaled by the current page number
                    dividendRightDto.copy(
                        sn = (pager.pageNo*(dividendRights.sn))
                    )
                }
                Success(PagedList(dividendRightList, it.pager.toInternal()))
            }
        } catch (e: Exception) {
            // A ServerError passes through unchanged, an HttpException keeps its HTTP status code,
            // and any other exception gets code 0.
            when (e) {
                is ServerError -> {
                    emit(Fail(e))
                }
                is HttpException -> {
                    emit(Fail(ServerError("Unable to get data", e.code())))
                }
                else -> {
                    emit(Fail(ServerError("Unable to get data", 0)))
                }
            }
            // Returning here ends the flow after the Fail, so emit(data) runs only on success.
            return@flow
        }
        emit(data)
    }
}
