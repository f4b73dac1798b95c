/*
 * Fetches a base price for one company and holding period from the remote service as a cold Flow
 * of Async states: Loading first, then one Success with the parsed response or one Fail holding a
 * ServerError. Each collection reattaches the app's private preferences, reads the saved auth
 * token, applies PrependBearer and passes it with the arguments to GetBasePrice.
 */
package com.pelvavia.sections.transactions.interactors

import android.content.Context
import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.BasePriceResponse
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

class FetchBasePrice @Inject constructor(
        private val applicationContext: Context,
        val apiService: PelvaViaService,
        private val sharedPreferences: SharedPreferenceManager,
) : BaseUseCase<BasePriceResponse>() {

    suspend operator fun invoke(companyId:Int, holdingPeriod: String): Flow<Async<BasePriceResponse>> = flow {

        emit(Loading())

        val data = try {
            // The preferences file is attached on every call, before the token is read.
            sharedPreferences.setSharedPreference(applicationContext.getSharedPreferences("NEPALI_PAISA_SHARED_PREFERENCE", Context.MODE_PRIVATE))

            val token = sharedPreferences["logged_user_auth_token", ""].PrependBearer()

            apiService.GetBasePrice(token, companyId, holdingPeriod)
                    .parse()
        } catch (exception: Exception) {

            // A ServerError is passed on unchanged, keeping its own message and code.
            if (exception is ServerError) {
                emit(Fail(exception))
            } else {
                if (exception is HttpException) {
                    // An HTTP failure keeps its status code, e.g. a 401 reply becomes
                    // ServerError("Unable to fetch data", 401).
                    emit(Fail(ServerError("Unable to fetch data", exception.code())))
                }else{
                    exception.printStackTrace()
                    // Any other exception is reported with code 0, which keeps it apart from real
                    // HTTP statuses.
                    emit(Fail(ServerError("Unable to fetch data", 0)))
                }
            }
            // Ends the flow after Fail so Success is never emitted on error; it also lets the try
            // expression give data the response type.
            return@flow
        }
        emit(Success(data))
    }
}
