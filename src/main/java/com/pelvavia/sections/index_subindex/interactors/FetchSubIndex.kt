/*
 * Follows the same Loading then Success or Fail flow, but reads live sub-index data from
 * GetSubIndexLive and maps each parsed entry to IndexInfo.
 */
package com.pelvavia.sections.index_subindex.interactors

import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.SubIndexLive
import com.pelvavia.sections.index_subindex.domain.IndexInfo
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

class FetchSubIndex @Inject constructor(
    val apiService: PelvaViaService,
) : BaseUseCase<SubIndexLive>() {
    suspend operator fun invoke(): Flow<Async<List<IndexInfo>>> = flow {
        emit(Loading())
        val data = try {
            val result = apiService.GetSubIndexLive()
            // Parsing sits inside the try, so a parse failure also becomes Fail rather than
            // escaping the flow.
            parse(result).map{it.toIndexInfo()}
        } catch (error: ServerError) {
            emit(Fail(error))
            return@flow
        } catch (e: Exception) {
            // Non-HTTP exceptions fall through to a ServerError with code 0. HTTP errors carry the
            // response code instead.
            if (e is HttpException) {
                val error = ServerError("Unable to get data", e.code())
                emit(Fail(error))
                return@flow
            }
            val error = ServerError("Unable to get data", 0)
            emit(Fail(error))
            return@flow
        }
        emit(Success(data))
    }
}
