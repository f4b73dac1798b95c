/*
 * Saves a purchase record through the remote service and reports progress as a cold flow of Async
 * states: Loading first, then either Success carrying the parsed body or Fail carrying a
 * ServerError. Each collection rebinds the preference store, reads the stored auth token, passes
 * it through PrependBearer and sends the request. Nothing runs until the returned flow is
 * collected, and collecting it again repeats the request.
 */
package com.pelvavia.sections.transactions.interactors

import android.content.Context
import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.SaveBuyRecord
import com.pelvavia.data.remote.models.Success
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.PrependBearer
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class SavePurchaseRecord @Inject constructor(
    private val applicationContext: Context,
    val apiService: PelvaViaService, private val sharedPreferences: SharedPreferenceManager
):BaseUseCase<Success>() {

    suspend operator fun invoke(saveBuyRecord: SaveBuyRecord): Flow<Async<Success>> = flow {
        emit(Loading())
        val parsedResponse = try {
            // The store is rebound on every call, before the token is read.
            sharedPreferences.setSharedPreference(applicationContext.getSharedPreferences("NEPALI_PAISA_SHARED_PREFERENCE", Context.MODE_PRIVATE))
            // The token is read only after the rebind above; if no token is stored, the default is
            // used rather than an error being thrown.
            val authToken = sharedPreferences.get("logged_user_auth_token", "").PrependBearer()
            val requestedResponse = apiService.SavePurchaseRecord(authToken, saveBuyRecord)
            requestedResponse.parse()
        } catch (error: ServerError) {
            // This clause comes before the Exception clause, so a ServerError raised in the try
            // keeps its own message and code.
            emit(Fail(error))
            return@flow
        } catch (e: Exception) {
            // An HTTP failure keeps its status code, for example 401 becomes ServerError("Unable
            // to save data", 401); any other exception gets code 0.
            if (e is HttpException) {
                emit(Fail(ServerError("Unable to save data", e.code())))
            } else {
                emit(Fail(ServerError("Unable to save data", 0)))
            }
            // Returning here ends the flow, so Fail is the last state and Success is never
            // emitted.
            return@flow
        }
        // The full package name separates this Async state from the imported Success response
        // model.
        emit(com.pelvavia.utility.Success(parsedResponse))
    }
}
