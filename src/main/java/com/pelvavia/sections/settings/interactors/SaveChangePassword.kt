/*
 * Sends a password change with the saved token and reports it as a flow: Loading first, then
 * either one wrapped Success or one Fail holding a ServerError. The token lookup and the error
 * mapping follow the same steps as the profile fetch, using the message "Unable to save data".
 */
package com.pelvavia.sections.settings.interactors

import android.content.Context

import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.ChangePasswordRequest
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

class SaveChangePassword @Inject constructor(
    private val applicationContext: Context,
    val apiService: PelvaViaService,
    private val sharedPreferences: SharedPreferenceManager
) :
    BaseUseCase<Success>() {

    suspend operator fun invoke(changePasswordRequest: ChangePasswordRequest): Flow<Async<Success>> =
        flow {
            emit(Loading())
            val result = try {
                sharedPreferences.setSharedPreference(
                    applicationContext.getSharedPreferences("NEPALI_PAISA_SHARED_PREFERENCE", Context.MODE_PRIVATE)
                )
                val auth = sharedPreferences.get("logged_user_auth_token", "").PrependBearer()
                val response = apiService.savePasword(auth, changePasswordRequest)
                // If the response carries no result, a failed Success(false, message) is built
                // from the server's message, so the caller still gets a value. A result of another
                // type makes the cast throw, which ends in Fail with code 0.
                response.result as Success? ?: Success(false, response.message)
            } catch (error: ServerError) {
                emit(Fail(error))
                return@flow
            } catch (e: Exception) {
                when (e) {
                    is HttpException -> emit(Fail(ServerError("Unable to save data", e.code())))
                    else -> emit(Fail(ServerError("Unable to save data", 0)))
                }
                return@flow
            }
            // The name is fully qualified because the imported Success is the response model, and
            // this utility Success wraps it.
            emit(com.pelvavia.utility.Success(result))
        }
}
