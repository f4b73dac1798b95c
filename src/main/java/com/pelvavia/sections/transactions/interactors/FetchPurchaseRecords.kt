/*
 * Loads one page of the user's purchase transactions for a company and emits it as a flow of Async
 * states: Loading, then one Success holding a PagedList or one Fail. The page number and page size
 * come from the caller's PagingInfo. The pager info the server returns is converted and returned
 * alongside the records, so the caller can tell which page it received.
 */
package com.pelvavia.sections.transactions.interactors

import android.content.Context
import com.pelvavia.common.PagedList
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.TransactionResponse
import com.pelvavia.data.remote.models.toInternal
import com.pelvavia.sections.transactions.domain.PurchaseRecord
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager
import com.pelvavia.utility.Async
import com.pelvavia.utility.DateUtility
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.PrependBearer
import com.pelvavia.utility.Success
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class FetchPurchaseRecords @Inject constructor(
        private val applicationContext: Context,
        val apiService: PelvaViaService,
        private val sharedPreferences: SharedPreferenceManager,
) : BaseUseCase<TransactionResponse>() {

    suspend operator fun invoke(pager: PagingInfo,
                                companyId: Int): Flow<Async<PagedList<PurchaseRecord>>> {
        return flow {

            emit(Loading())

            val purchaseRecords = try {
                // Binds the manager to the private preference file on every run before the token
                // is read; the token is then bearer-prefixed to authorise the request.
                sharedPreferences.setSharedPreference(applicationContext.getSharedPreferences(
                        "NEPALI_PAISA_SHARED_PREFERENCE",
                        Context.MODE_PRIVATE))

                val token = sharedPreferences.get(
                        "logged_user_auth_token",
                        "")

                // The second parameter keeps its default value
                val response = apiService.GetTransactionsBuy(
                        token.PrependBearer(),
                        pageNo = pager.pageNo,
                        itemPerPage = pager.itemsPerPage,
                        companyId = companyId
                )

                val parsedData = parse(response)

                // Records are sorted newest first by their parsed transaction date, and only
                // within this page: times of 2000 ms and 5000 ms come out as 5000 first, then
                // 2000.
                val transactions = parsedData.data.map { it.toPurchaseRecord() }
                        .sortedByDescending {
                            DateUtility.getDateFromClientString(it.transactionDate).time
                        }
                // The returned pager comes from the response, not from the requested PagingInfo.
                val resultPager = parsedData.pager.toInternal()

                PagedList(transactions, resultPager)
            } catch (e: ServerError) {
                emit(Fail(e))
                return@flow
            } catch (e: Exception) {
                // A ServerError is re-emitted unchanged, an HttpException keeps its status code,
                // and any other exception is reported with code 0; return@flow then ends the flow
                // so no Success follows a Fail.
                if (e is HttpException) emit(Fail(ServerError("Unable to fetch data",
                        e.code())))
                else {
                    emit(Fail(ServerError("Unable to fetch data", 0)))
                }
                return@flow
            }
            emit(Success(purchaseRecords))
        }
    }
}
