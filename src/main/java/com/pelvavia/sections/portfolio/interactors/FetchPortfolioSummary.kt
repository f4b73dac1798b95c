/*
 * Loads the user's portfolio summary from the API as a flow that emits Loading first, then either
 * Success with the mapped summary or Fail with a ServerError. Any exception from the token read,
 * the request, parse or the mapping ends in one Fail emission instead of reaching the collector.
 */
package com.pelvavia.sections.portfolio.interactors

import android.content.Context

import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.PortfolioSummaryResponse
import com.pelvavia.model.PortfolioSummary
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.PrependBearer
import com.pelvavia.utility.Success

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

class FetchPortfolioSummary @Inject constructor(
    private val applicationContext: Context,
    val apiService: PelvaViaService,
    private val sharedPreferences: SharedPreferenceManager
) : BaseUseCase<PortfolioSummaryResponse>() {

    suspend operator fun invoke(): Flow<Async<PortfolioSummary>> = flow {
        emit(Loading())

        val summary = try {
            // Runs on every call, before the get below reads the stored token from the manager.
            sharedPreferences.setSharedPreference(
                applicationContext.getSharedPreferences(
                    "NEPALI_PAISA_SHARED_PREFERENCE",
                    Context.MODE_PRIVATE
                ))

            val token: String = sharedPreferences.get(
                "logged_user_auth_token",
                ""
            )
            val authToken: String = PrependBearer(token)

            val response = apiService.GetPortfolioSummary(authToken)

            val data = parse(response)
            data.toPortfolioSummary()

        } catch (exception: ServerError) {
            emit(Fail(exception))
            return@flow
        } catch (exception: Exception) {
            // Other exceptions become a generic ServerError; an HttpException keeps its status, so
            // a 401 reply gives code 401, and anything else gives code 0.
            val errorPayload = if (exception is HttpException) {
                ServerError(errorMessage = "Unable to fetch data", code = exception.code())
            } else {
                ServerError(errorMessage = "Unable to fetch data", code = 0)
            }
            emit(Fail(errorPayload))
            return@flow
        }
        // Reached only when the try completed, since both catches return after emitting Fail.
        emit(Success(summary))

    }
}
