/*
 * Fetches the detail of one purchase record as a flow of Async states: Loading first, then one
 * Success or one Fail. It reads the stored auth token, calls the service with a bearer header, the
 * item id and the share type, passes the response through the inherited parse, and maps the result
 * to a PurchaseRecord.
 */
package com.pelvavia.sections.transactions.interactors

import android.content.Context
import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.BuyRecord
import com.pelvavia.sections.transactions.domain.PurchaseRecord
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

class FetchPurchaseRecordDetail @Inject constructor(
        private val applicationContext: Context,
        val apiService: PelvaViaService,
        private val sharedPreferences: SharedPreferenceManager,
) : BaseUseCase<BuyRecord>() {

    suspend operator fun invoke(itemId: Int, shareType: String): Flow<Async<PurchaseRecord>> {
        return flow {

            emit(Loading())

            val purchaseDetail = try {
                // Points the manager at the private preference file each time the flow runs, so
                // the token read below comes from that file.
                sharedPreferences.setSharedPreference(applicationContext.getSharedPreferences(
                        "NEPALI_PAISA_SHARED_PREFERENCE",
                        Context.MODE_PRIVATE))

                val authToken = sharedPreferences.get(
                        "logged_user_auth_token",
                        "")

                val response = apiService.GetPurchaseDetail(
                        authToken.PrependBearer(),
                        itemId,
                        shareType
                )

                val parsedData = parse(response)

                // The mapped record becomes the value of the try expression and is emitted only
                // after the try completes, outside the catch blocks.
                parsedData.toPurchaseDetail()
            } catch (e: ServerError) {
                emit(Fail(e))
                return@flow
            } catch (e: Exception) {
                // HTTP failures keep their status code, so a 404 becomes Fail(ServerError(...,
                // 404)); any other exception has its stack trace printed and is reported with code
                // 0.
                if (e is HttpException) emit(Fail(ServerError("Unable to fetch data", e.code())))
                else {
                    e.printStackTrace()
                    emit(Fail(ServerError("Unable to fetch data", 0)))
                }
                return@flow
            }
            emit(Success(purchaseDetail))
        }
    }
}
