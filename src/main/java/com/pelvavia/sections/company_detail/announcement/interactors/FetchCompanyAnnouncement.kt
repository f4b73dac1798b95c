/*
 * Fetches one page of a company's announcements and reports progress as a flow. Each collection
 * first emits Loading. It then emits either Success with a PagedList of domain announcements or
 * Fail with a ServerError, never both.
 */
package com.pelvavia.sections.company_detail.announcement.interactors

import com.pelvavia.common.PagedList
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.Circular
import com.pelvavia.data.remote.models.toAnnouncement
import com.pelvavia.data.remote.models.toInternal
import com.pelvavia.sections.announcement.domain.Announcement
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class FetchCompanyAnnouncement @Inject constructor(
    val apiService: PelvaViaService
) : BaseUseCase<Circular>() {
    /**
     * The pager gives the page number, page size and pages per display, sent with the fixed
     * category "announcement". Nothing runs until the flow is collected.
     */
    suspend operator fun invoke(stockSymbol: String, pager: PagingInfo): Flow<Async<PagedList<Announcement>>> = flow {
        emit(Loading())
        val pagedList = try {
            val result = parse(
                apiService.GetAnnouncement(
                    stockSymbol,
                    "announcement",
                    pager.pageNo,
                    pager.itemsPerPage,
                    pager.pagePerDisplay
                )
            )

            // Both the items and the paging data are mapped from remote models to internal types.
            PagedList(result.data.map { it.toAnnouncement() }, result.pager.toInternal())
        } catch (e: ServerError) {
            emit(Fail(e))
            return@flow
        } catch (e: Exception) {
            (e as? HttpException)?.let {
                // An HttpException keeps its HTTP status, so a 404 response becomes a ServerError
                // with code 404. Any other exception gets code 0.
                emit(Fail(ServerError("Unable to get data",it.code())))
            } ?: emit(Fail(ServerError("Unable to get data", 0)))
            // Returning here ends the flow, so Success is never emitted after Fail.
            return@flow
        }
        emit(Success(pagedList))
    }
}
