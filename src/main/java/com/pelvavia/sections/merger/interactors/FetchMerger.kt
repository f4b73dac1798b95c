/*
 * Fetches one page of merger and acquisition records for a given status and reports progress as a
 * flow of Async states. Each collection emits Loading first, then either one Success holding a
 * PagedList of Merger items or one Fail wrapping a ServerError.
 */
package com.pelvavia.sections.merger.interactors

import com.pelvavia.common.PagedList
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.MergerAquisition
import com.pelvavia.data.remote.models.toInternal
import com.pelvavia.sections.merger.domain.Merger
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

class FetchMerger @Inject constructor(
    val apiService: PelvaViaService
): BaseUseCase<MergerAquisition>() {

    suspend operator fun invoke(pager: PagingInfo, status: Int): Flow<Async<PagedList<Merger>>> = flow {
        emit(Loading())
        // The try is an expression, so pagedList is assigned only when the call, parsing and
        // mapping all succeed.
        val pagedList = try {
            val response = apiService.GetMergerAcquisitions(
                pageNo = pager.pageNo,
                itemPerPage = pager.itemsPerPage,
                status = status
            )
            val result = parse(response)
            val dataList = result.data.map { it.toMerger() }
            PagedList(data = dataList,pager = result.pager.toInternal())
        }catch (e: ServerError){
            emit(Fail(e))
            // Returning here ends the flow so that no Success is emitted after a Fail.
            return@flow
        }catch (e: Exception){
            // HTTP failures keep their status code in the ServerError, for example 404 stays 404.
            if (e is HttpException){
                emit(Fail(ServerError(errorMessage = "Unable to get data",code = e.code())))
            }
            else{
                // Any other exception, such as an I/O failure, is reported with code 0.
                emit(Fail(ServerError("Unable to get data",0)))
            }
            return@flow
        }
        emit(Success(pagedList))
    }
}
