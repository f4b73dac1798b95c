/*
 * Fetches every company's share price for one trade date and emits it as a Flow of Async states.
 * Each collection calls the service, parses the response and maps each stock entry to a
 * CompanyIndex, then emits Success with the list. Unlike the index fetch, no Loading is emitted
 * first. Failures end the flow after one Fail.
 */
package com.pelvavia.sections.todaysshareprice.interactors

import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.TodaysSharePrice
import com.pelvavia.sections.todaysshareprice.domain.CompanyIndex
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Success

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

class FetchTodaysSharePrice @Inject constructor(
    val apiService: PelvaViaService
) : BaseUseCase<TodaysSharePrice>() {
    suspend operator fun invoke(
        tradeDate: String,
    ): Flow<Async<List<CompanyIndex>>> {
        return flow {
            val companyIndexes = try {
                val response = apiService.GetTodaySharePrice(
                    tradeDate = tradeDate,
                )
                val model = parse(response)
                // An empty stocks list gives Success with an empty list, not a Fail.
                model.stocks.map {
                    it.toCompanyIndex()
                }
            } catch (e: ServerError) {
                // A ServerError is passed through unchanged, so its own message and code reach the
                // caller.
                emit(Fail(e))
                return@flow
            } catch (e: Exception) {
                when (e) {
                    is HttpException -> {
                        emit(Fail(ServerError("Unable to get data", e.code())))
                    }
                    else -> {
                        emit(Fail(ServerError("Unable to get data", 0)))
                    }
                }
                return@flow
            } catch (_: Throwable) {
                emit(Fail(ServerError("Unable to get data", 0)))
                return@flow
            }
            emit(Success(companyIndexes))
        }
    }
}
