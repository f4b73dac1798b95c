/*
 * Saves a sales record and reports progress as a cold flow of Loading, then either Success with
 * the parsed body or Fail with a ServerError. It follows the same steps as SavePurchaseRecord but
 * calls SaveSellRecord with a SaveSellRequest. The preference store is bound and the token read
 * each time the flow is collected.
 */
package com.pelvavia.sections.transactions.interactors

import android.content.Context
import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.SaveSellRequest
import com.pelvavia.data.remote.models.Success
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.PrependBearer
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class SaveSalesRecord @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    val apiService: PelvaViaService,
    private val sharedPreferences: SharedPreferenceManager
):BaseUseCase<Success>() {

    suspend operator fun invoke(saveRecord: SaveSellRequest): Flow<Async<Success>> = flow {
        emit(Loading())
        val parsedResponse = try {
            // The token read on the next line comes from whichever store this call binds.
            sharedPreferences.setSharedPreference(applicationContext.getSharedPreferences("NEPALI_PAISA_SHARED_PREFERENCE", Context.MODE_PRIVATE))
            val authToken = sharedPreferences.get("logged_user_auth_token", "").PrependBearer()
            val requestedResponse = apiService.SaveSellRecord(authToken, saveRecord)
            requestedResponse.parse()
        } catch (error: ServerError) {
            emit(Fail(error))
            return@flow
        } catch (e: Exception) {
            if (e is HttpException) {
                // A non-HTTP failure such as a network or parsing error is reported with code 0,
                // so callers can tell it apart from a server status.
                emit(Fail(ServerError("Unable to save data", e.code())))
            } else {
                emit(Fail(ServerError("Unable to save data", 0)))
            }
            // The early return stops the flow after Fail, so no Success follows.
            return@flow
        }
        emit(com.pelvavia.utility.Success(parsedResponse))
    }
}
