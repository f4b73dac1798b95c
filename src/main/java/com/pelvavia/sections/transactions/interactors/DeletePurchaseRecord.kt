/*
 * Deletes one purchase record on the server and reports progress as a flow of Async states.
 * Invoking it emits Loading, reads the saved auth token, sends a DeleteRecordRequest built from
 * the id and share type, and ends with either Success wrapping the parsed response or Fail
 * wrapping a ServerError.
 */
package com.pelvavia.sections.transactions.interactors

import android.content.Context

import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.DeleteRecordRequest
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

class DeletePurchaseRecord @Inject constructor(
    private val applicationContext: Context,
    val apiService: PelvaViaService,
    private val sharedPreferences: SharedPreferenceManager

) : BaseUseCase<Success>() {

    /**
     * Nothing runs until the returned flow is collected, and each collection repeats the whole
     * request.
     */
    suspend operator fun invoke(id: Int, shareType: String): Flow<Async<Success>> = flow {
        emit(Loading<Success>())
        val deleteStatus = try {
            // The manager is handed this file before the token is read from it.
            sharedPreferences.setSharedPreference(
                applicationContext.getSharedPreferences(
                    "NEPALI_PAISA_SHARED_PREFERENCE",
                    Context.MODE_PRIVATE
                )
            )
            // If no token is stored, the empty default still goes through PrependBearer and is
            // sent.
            val token =
                sharedPreferences.get("logged_user_auth_token", "").PrependBearer()
            val purchaseRecordResponse = apiService.DeletePurchaseRecord(value = token, deleteRecordRequest = DeleteRecordRequest(id, shareType))

            parse(purchaseRecordResponse)
        } catch (throwable: Throwable) {
            // A ServerError from inside the try is forwarded unchanged; an HttpException keeps its
            // status, so a 404 becomes Fail(ServerError("Unable to delete data", 404)); other
            // Exceptions get code 0; non-Exception throwables are rethrown.
            when (throwable) {
                is ServerError -> emit(Fail(throwable))
                is Exception -> if (throwable is HttpException) {
                    emit(Fail(ServerError("Unable to delete data", throwable.code())))
                } else {
                    emit(Fail(ServerError("Unable to delete data", 0)))
                }
                else -> throw throwable
            }
            // Ends the flow so that no Success follows a Fail.
            return@flow
        }
        // Fully qualified because the imported Success names the response model.
        emit(com.pelvavia.utility.Success(deleteStatus))

    }
}
