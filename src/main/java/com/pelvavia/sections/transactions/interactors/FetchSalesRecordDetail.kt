/*
 * Fetches one sales record by id and reports it as a cold flow of Async states: Loading, then one
 * Success or one Fail. On collection it reads the stored auth token, prefixes it with
 * PrependBearer, calls GetSaleDetail, parses the response and maps it to the domain SalesRecord.
 */
package com.pelvavia.sections.transactions.interactors

import android.content.Context
import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.SellRecord
import com.pelvavia.sections.transactions.domain.SalesRecord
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

/**
 * The base type is the network model SellRecord, while invoke emits the mapped domain SalesRecord.
 */
class FetchSalesRecordDetail @Inject constructor(
    private val applicationContext: Context,
    val apiService: PelvaViaService,
    private val sharedPreferences: SharedPreferenceManager,
) : BaseUseCase<SellRecord>() {
    suspend operator fun invoke(itemId: Int): Flow<Async<SalesRecord>> = flow {
        emit(Loading())
        // The try is an expression that yields the mapped record; each catch emits Fail and
        // returns from the flow builder, so Success is emitted only when every step succeeded.
        val salesRecord = try {
            // The preference file has to be attached before get().
            sharedPreferences.setSharedPreference(applicationContext.getSharedPreferences("NEPALI_PAISA_SHARED_PREFERENCE", Context.MODE_PRIVATE))
            val authToken: String = sharedPreferences.get(
                "logged_user_auth_token", ""
            )
            val bearerToken = authToken.PrependBearer()
            val response = apiService.GetSaleDetail(bearerToken, itemId)
            val parsedData = response.parse()
            parsedData.toSalesRecord()
        } catch (e: ServerError) {
            // A ServerError thrown by the call, parsing or mapping reaches the collector
            // unchanged.
            emit(Fail(e))
            return@flow
        } catch (exception: Exception) {
            // HTTP failures keep their status code; any other exception is logged and reported
            // with code 0.
            if (exception is HttpException) {
                // in case of HttpException
                emit(Fail<SalesRecord>(ServerError("Unable to fetch data", exception.code())))
            } else {
                exception.printStackTrace()
                emit(Fail<SalesRecord>(ServerError("Unable to fetch data", 0)))
            }
            return@flow
        }
        emit(Success(salesRecord))
    }
}
