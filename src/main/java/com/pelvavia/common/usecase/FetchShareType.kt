/*
 * Shows the locally stored share types first and then refreshes them from the remote service,
 * reporting each stage as Async values in one cold flow. Callers see Loading, then Success with
 * the database list, then a second Success with the fresh list. Any failure emits Fail and ends
 * the flow, so a failed network call still leaves the earlier cached Success with the collector.
 * The preference store is bound before the token is read.
 */
package com.pelvavia.common.usecase

import android.content.Context

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.ShareTypeResponse
import com.pelvavia.database.DatabaseManager
import com.pelvavia.model.ShareType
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

class FetchShareType @Inject constructor(
    private val applicationContext: Context,
    val apiService: PelvaViaService,
    val databaseManager: DatabaseManager,
    private val sharedPreferences: SharedPreferenceManager
) : BaseUseCase<ShareTypeResponse>() {


    suspend operator fun invoke(): Flow<Async<List<ShareType>>> = flow {
        emit(Loading())
        val dbResponse = try {
            // The preference store is bound first because the token lookup below reads from it.
            sharedPreferences.setSharedPreference(applicationContext.getSharedPreferences("NEPALI_PAISA_SHARED_PREFERENCE", Context.MODE_PRIVATE))
            // Get the list from database to var dbResponse and then emit it
            databaseManager.shareType
        } catch (e: Exception) {
            // A failure here has no HTTP status, so it reports code 0.
            emit(Fail(ServerError("Unable to fetch data", 0)))
            return@flow
        }
        emit(Success(dbResponse))

        val freshList = try {
            // A missing token falls back to the empty default, so the request is still sent.
            val token = sharedPreferences.get("logged_user_auth_token", "")
            val response = apiService.GetShareType(token.PrependBearer())
            val shareTypeList = response.parse().map {
                it.toShareTypeInternal()
            }
            // The fresh list is saved before it is emitted, so the next call's cached Success
            // already shows it.
            databaseManager.storeShareType(shareTypeList)
            shareTypeList
        } catch (e: ServerError) {
            emit(Fail(e))
            return@flow
        } catch (e: Exception) {
            // An HttpException keeps its status, so a 401 response becomes a ServerError with code
            // 401.
            if (e is HttpException)
                emit(Fail(ServerError("Unable to fetch data", e.code())))
            else
                emit(Fail(ServerError("Unable to fetch data", 0)))
            return@flow
        }
        emit(Success(freshList))
    }
}
