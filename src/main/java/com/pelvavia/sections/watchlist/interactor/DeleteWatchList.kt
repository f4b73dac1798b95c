/*
 * Sends a remove-from-watch-list request for an id and reports it as a Flow that emits Loading,
 * then either Success holding the parsed reply or Fail holding a ServerError. The auth token comes
 * from shared preferences and is sent with a bearer prefix, and the inherited parse converts the
 * raw reply.
 */
package com.pelvavia.sections.watchlist.interactor

import android.content.Context
import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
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

class DeleteWatchList @Inject constructor(
    private val applicationContext: Context,
    val apiService: PelvaViaService,
    private val sharedPreferences: SharedPreferenceManager
) : BaseUseCase<Success>() {
    suspend operator fun invoke(id: Int): Flow<Async<Success>> = flow {
        emit(Loading())
        val response = try {
            // The preference store must be set before the get below, or the token would not be
            // read from this private file.
            sharedPreferences.setSharedPreference(
                applicationContext.getSharedPreferences(
                    "NEPALI_PAISA_SHARED_PREFERENCE",
                    Context.MODE_PRIVATE
                )
            )
            val auth_token =
                sharedPreferences.get("logged_user_auth_token", "")
            val responseRaw = apiService.DeleteWatchList(auth_token.PrependBearer(), id)
            parse(responseRaw)
        } catch (e: ServerError) {
            emit(
                Fail(e)
            )
            return@flow
        } catch (e: Exception) {
            // Any other exception maps to "Unable to delete data", with the HTTP status for an
            // HttpException or 0 for anything else, such as a dropped connection.
            emit(
                if (e is HttpException) Fail(
                    ServerError(
                        "Unable to delete data",
                        e.code()
                    )
                ) else Fail(
                    ServerError("Unable to delete data", 0)
                )
            )
            return@flow
        }
        emit(com.pelvavia.utility.Success(response))
    }
}
