/*
 * Emits the fiscal years as a flow of load states: Loading, then either one Success with the
 * service list mapped to internal models, or one Fail. There is no cache, so at most one Success
 * is emitted. Errors map the same way as in the company fetch.
 */
package com.pelvavia.common.usecase

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.FiscalYear
import com.pelvavia.data.remote.models.toInternal
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

class FetchFiscalYears @Inject constructor(
    val apiService: PelvaViaService
) : BaseUseCase<FiscalYear>() {
    suspend operator fun invoke(): Flow<Async<List<com.pelvavia.model.FiscalYear>>> = flow {
        emit(Loading())
        val response: List<com.pelvavia.model.FiscalYear> = try {
            apiService.GetFinancialYear()
                .parse().map { it.toInternal() }
        } catch (e: ServerError) {
            emit(
                Fail(e)
            )
            return@flow
        } catch (e: Exception) {
            // An HTTP failure such as 500 keeps its status code, and every other exception is
            // reported with 0.
            if (e is HttpException) {
                emit(
                    Fail(
                        ServerError(
                            "Unable to add data",
                            e.code()
                        )
                    )
                )
            } else {
                emit(
                    Fail(
                        ServerError(
                            "Unable to add data",
                            0
                        )
                    )
                )
            }
            return@flow
        }
        // This line is reached only when no catch block returned early.
        emit(Success(response))
    }
}
