/*
 * Requests commission rates as a cold Flow of Async states, emitting Loading and then either a
 * Success with the parsed CommissionRateResponse or a Fail holding a ServerError. On each
 * collection it reattaches the app's private preferences, reads the saved auth token and sends it
 * with the request's fields to GetCommissionRates. Errors are mapped as in FetchBasePrice: a
 * ServerError passes through, an HTTP error keeps its status and anything else gets code 0.
 */
package com.pelvavia.sections.transactions.interactors

import android.content.Context
import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.CommissionRateRequest
import com.pelvavia.data.remote.models.CommissionRateResponse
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

class FetchCommissionRates @Inject constructor(
        private val applicationContext: Context,
        val apiService: PelvaViaService,
        private val sharedPreferences: SharedPreferenceManager,
) : BaseUseCase<CommissionRateResponse>() {

    suspend operator fun invoke(commissionRateRequest: CommissionRateRequest): Flow<Async<CommissionRateResponse>> = flow {

        emit(Loading())

        val data = try {
            // This runs inside try, so a failure while opening preferences or reading the token is
            // emitted as a Fail instead of being thrown to the collector.
            sharedPreferences.setSharedPreference(applicationContext.getSharedPreferences("NEPALI_PAISA_SHARED_PREFERENCE", Context.MODE_PRIVATE))

            val token = sharedPreferences["logged_user_auth_token", ""].PrependBearer()


            // The service method takes the request's fields as separate parameters, in the order
            // amount, bill date, company id, holding period.
            val amount = commissionRateRequest.amount
            val billDate = commissionRateRequest.billDate
            val companyId = commissionRateRequest.companyId
            val holdingPeriod = commissionRateRequest.holdingPeriod

            apiService.GetCommissionRates(token, amount, billDate, companyId, holdingPeriod)
                .parse()


        } catch (exception: Exception) {


            if (exception is ServerError) {
                emit(Fail(exception))
            } else {
                if (exception is HttpException) {
                    // code() is the HTTP status, so a 500 reply is emitted as ServerError("Unable
                    // to fetch data", 500).
                    emit(Fail(ServerError("Unable to fetch data", exception.code())))
                }else{
                    exception.printStackTrace()
                    // The stack trace is printed only in this branch; the collector sees just the
                    // generic message and code 0.
                    emit(Fail(ServerError("Unable to fetch data", 0)))
                }
            }
            // Returning here ends the flow after two emissions, Loading and Fail, so Success is
            // emitted only when the call succeeds.
            return@flow
        }
        emit(Success(data))
    }
}
