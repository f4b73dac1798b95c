/*
 * Fetches one page of videos for a category as a flow that emits Loading first and then either
 * Success or Fail with a ServerError. Success holds a PagedList of mapped videos together with the
 * server's paging info.
 */
package com.pelvavia.sections.videos.interactors

import com.pelvavia.common.PagedList
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.common.utils.parse
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.toInternal
import com.pelvavia.sections.videos.domain.Video
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

class GetVideosList @Inject constructor(
    val apiService: PelvaViaService
){

    suspend operator fun invoke(categoryId: Int, pager: PagingInfo): Flow<Async<PagedList<Video>>> = flow {
        emit(Loading())
        val pagedList = try {
            // The caller's page number and page size go straight into the request. The pager built
            // below from the response, not the input one, describes the page that is returned.
            val response = apiService.GetVideoByCategory(categoryId, pager.pageNo, pager.itemsPerPage)
            val parsedResponse = response.parse()
            val data = parsedResponse.data.map { it.toVideo() }
            val newPager = parsedResponse.pager.toInternal()
            PagedList(data,newPager)
        }catch (error: ServerError) {
            emit(Fail(error))
            return@flow
        }catch (e: Exception) {
            // HTTP errors keep their status code; any other exception is reported with code 0.
            when(e){
                is HttpException -> emit(Fail(ServerError("Unable to fetch videos", e.code())))
                else -> emit(Fail(ServerError("Unable to fetch videos", 0)))
            }
            // Stops the flow after the failure, so the Success emit below is skipped.
            return@flow
        }
        emit(Success(pagedList))
    }

}
