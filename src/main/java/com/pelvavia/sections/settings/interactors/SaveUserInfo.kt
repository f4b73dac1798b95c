/*
 * Sends a profile update to the remote service and reports progress as a cold flow. The flow emits
 * Loading first, then either Success with the parsed response or Fail with a ServerError. The
 * preference manager is first pointed at a private preferences file, and the auth token is then
 * read from that file.
 */
package com.pelvavia.sections.settings.interactors

import android.content.Context
import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.ProfileInfoUpdate
import com.pelvavia.data.remote.models.Success
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.PrependBearer
import com.pelvavia.utility.Success as SuccessState
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class SaveUserInfo @Inject constructor(
    private val applicationContext: Context,
    val apiService: PelvaViaService,
    private val sharedPreferences: SharedPreferenceManager
): BaseUseCase<Success>() {
    suspend operator fun invoke(profileInfoUpdate: ProfileInfoUpdate): Flow<Async<Success>> {
        return flow {
            emit(Loading())
            val success = try {
                // This must run before the get call below, because get reads from whichever
                // preferences object was set here.
                sharedPreferences.setSharedPreference(applicationContext.getSharedPreferences("NEPALI_PAISA_SHARED_PREFERENCE", Context.MODE_PRIVATE))
                apiService.saveProfileInfo(value = PrependBearer(sharedPreferences.get(
                    "logged_user_auth_token",
                    ""
                )), profileInfoUpdate)
                    .parse()
            } catch (e: ServerError) {
                // A ServerError thrown inside the try is passed on unchanged, so its own message
                // and code reach the caller.
                emit(Fail(e))
                return@flow
            } catch (e: Exception) {
                // HTTP failures keep their status code, anything else reports 0
                if (e is HttpException) {
                    emit(Fail(ServerError("Unable to save data", e.code())))
                } else {
                    emit(Fail(ServerError("Unable to save data", 0)))
                }
                // Returning here ends the flow, so SuccessState is emitted only when no exception
                // was thrown.
                return@flow
            }
            emit(SuccessState(success))
        }
    }
}
