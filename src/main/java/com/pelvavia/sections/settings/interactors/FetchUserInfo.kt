/*
 * Fetches the logged-in user's profile as a flow that emits Loading and then either one Success
 * holding the converted profile or one Fail holding a ServerError. Each call binds the preference
 * manager to the app's private preference file, reads the saved token, sends it with the profile
 * request and converts the parsed response.
 */
package com.pelvavia.sections.settings.interactors

import android.content.Context

import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.UserDetail
import com.pelvavia.sections.signup.domain.model.UserInfoRegister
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

class FetchUserInfo @Inject constructor(
    private val applicationContext: Context,
    val apiService: PelvaViaService,
    private val sharedPreferences: SharedPreferenceManager
) : BaseUseCase<UserDetail>() {

    suspend operator fun invoke(): Flow<Async<UserInfoRegister>> = flow {
        emit(Loading())
        val data = try {
            // This must run before the token is read below, and it is repeated on every call.
            sharedPreferences.setSharedPreference(
                applicationContext.getSharedPreferences(
                    "NEPALI_PAISA_SHARED_PREFERENCE", Context.MODE_PRIVATE
                )
            )
            val auth =
                sharedPreferences.get("logged_user_auth_token", "").PrependBearer()
            val response = apiService.GetProfileInfo(auth)
            // A ServerError thrown by the request or by parse is emitted unchanged by the first
            // catch.
            parse(response).toUserInfo()
        } catch (error: ServerError) {
            emit(Fail(error))
            return@flow
        } catch (e: Exception) {
            // An HttpException keeps its status, so a 401 becomes ServerError("Unable to fetch
            // data", 401); any other exception gets code 0.
            when (e) {
                is HttpException -> emit(Fail(ServerError("Unable to fetch data", e.code())))
                else -> emit(Fail(ServerError("Unable to fetch data", 0)))
            }
            return@flow
        }
        emit(Success(data))
    }
}
