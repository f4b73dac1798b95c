/*
 * Loads one page of announcements and reports it as a cold flow: Loading first, then either
 * Success with a PagedList or Fail with a ServerError. The request runs only when the flow is
 * collected, and again on each new collection. The response goes through parse from BaseUseCase,
 * its items are mapped to domain Announcements and its pager is converted to the internal paging
 * model.
 */
package com.pelvavia.sections.announcement.interactors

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

class FetchAnnouncement @Inject constructor(val apiService: PelvaViaService):
    BaseUseCase<Circular>() {

    suspend operator fun invoke(pager: PagingInfo): Flow<Async<PagedList<Announcement>>> = flow {

        emit(Loading())
        // The try is an expression yielding the PagedList; each catch emits Fail and returns from
        // the flow block, so Success is reached only when the request and mapping succeed.
        val pagedList = try {
            // the first parameter of GetAnnouncement keeps its default value
            val data = parse(
                apiService.GetAnnouncement(
                    type = "announcement",
                    pageNo = pager.pageNo,
                    itemPerPage = pager.itemsPerPage,
                    pagePerDisplay = pager.pagePerDisplay
                )
            )
            val announcements = data.data.map {
                it.toAnnouncement()
            }
            PagedList(announcements, data.pager.toInternal())
        } catch (error: ServerError) {
            // A ServerError keeps its own message and code.
            emit(Fail(error))
            return@flow
        } catch (error: Exception) {
            val msg = "Unable to get data"
            // Any other exception gets a fixed message; an HttpException supplies its status, such
            // as 404, and anything else gives code 0.
            val code = (error as? HttpException)?.code() ?: 0
            emit(Fail(ServerError(msg, code)))
            return@flow
        }
        emit(Success(pagedList))
    }
}
