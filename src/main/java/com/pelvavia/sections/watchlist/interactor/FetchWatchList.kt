/*
 * Emits the watch list as request states: Loading first, then either Success with the list mapped
 * to CompanyInfo items or Fail with a ServerError, never both. The auth token is read from private
 * preferences and sent as a bearer value with the request.
 */
package com.pelvavia.sections.watchlist.interactor

import android.content.Context
import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.WatchListResponse
import com.pelvavia.model.CompanyInfo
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

class FetchWatchList @Inject constructor(
    private val applicationContext: Context,
    val apiService: PelvaViaService,
    private val sharedPreferences: SharedPreferenceManager
) : BaseUseCase<WatchListResponse>() {
    suspend operator fun invoke(): Flow<Async<List<CompanyInfo>>> = flow {
        emit(Loading())
        // A failure at any step here emits one Fail and ends the flow, so Success is reached only
        // when every step succeeded.
        val watchList = try {
            sharedPreferences.setSharedPreference(
                applicationContext.getSharedPreferences(
                    "NEPALI_PAISA_SHARED_PREFERENCE",
                    Context.MODE_PRIVATE
                )
            )
            val authToken = sharedPreferences.get("logged_user_auth_token", "")
            val response = parse(apiService.GetWatchList(authToken.PrependBearer()))
            response.map { it.toWatchList() }
        } catch (e: ServerError) {
            emit(Fail(e))
            return@flow
        } catch (e: Exception) {
            // An HTTP error keeps its status code, so a 401 becomes a ServerError with code 401;
            // any other exception gets code 0.
            emit(
                if (e is HttpException) Fail(ServerError("Unable to fetch data", e.code()))
                else Fail(ServerError("Unable to fetch data", 0))
            )
            return@flow
        }
        emit(Success(watchList))
    }
}
