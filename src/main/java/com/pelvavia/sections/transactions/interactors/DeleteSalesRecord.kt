/*
 * Deletes one sales record by id on the server and reports the outcome as a flow of Async states:
 * Loading first, then either Success with the parsed response or Fail with a ServerError.
 */
package com.pelvavia.sections.transactions.interactors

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

class DeleteSalesRecord @Inject constructor(
    private val applicationContext: Context,
    val apiService: PelvaViaService,
    private val sharedPreferences: SharedPreferenceManager

) : BaseUseCase<Success>() {

    /**
     * The flow is cold, so the request is sent again on every collection.
     */
    suspend operator fun invoke(id: Int): Flow<Async<Success>> = flow {
        emit(Loading<Success>())
        val deleteStatus = try {
            // The manager must hold the private preference file before the token lookup below.
            sharedPreferences.setSharedPreference(
                applicationContext.getSharedPreferences(
                    "NEPALI_PAISA_SHARED_PREFERENCE",
                    Context.MODE_PRIVATE
                )
            )
            // A missing token falls back to the empty default, which is still passed through
            // PrependBearer and sent.
            val token =
                sharedPreferences.get("logged_user_auth_token", "").PrependBearer()
            // Only the id is sent here, with no request body model.
            val salesRecordResponse = apiService.DeleteSellRecord(value = token, id = id)

            parse(salesRecordResponse)
        } catch (throwable: Throwable) {
            // An HttpException keeps its HTTP status, so a 500 becomes Fail(ServerError("Unable to
            // delete data", 500)), while any other Exception gets code 0; Errors escape to the
            // collector.
            when (throwable) {
                is ServerError -> {
                    emit(Fail(throwable))
                }
                is Exception -> if (throwable is HttpException) {
                    emit(Fail(ServerError("Unable to delete data", throwable.code())))
                } else {
                    emit(Fail(ServerError("Unable to delete data", 0)))
                }
                else -> throw throwable
            }
            // Stops here so the Success emit below is skipped after a failure.
            return@flow
        }
        // The qualified name avoids the imported response class called Success.
        emit(com.pelvavia.utility.Success(deleteStatus))

    }
}
