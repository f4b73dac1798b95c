/*
 * Loads one page of a company's sales transactions as a cold flow of Async states: Loading first,
 * then either Success with a PagedList or Fail. On collection it reads the stored auth token,
 * prefixes it with PrependBearer and calls GetTransactionsSell. The parsed response supplies both
 * the rows, each mapped to SalesRecord, and the server's paging state. Errors follow one rule: a
 * ServerError passes through, an HttpException becomes a ServerError with its status code, and
 * anything else becomes a ServerError with code 0.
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

class FetchSalesRecords @Inject constructor(
    private val applicationContext: Context,
    val apiService: PelvaViaService,
    private val sharedPreferences: SharedPreferenceManager,
) : BaseUseCase<TransactionResponse>() {
    suspend operator fun invoke(pager: PagingInfo, companyId: Int): Flow<Async<PagedList<SalesRecord>>> = flow {
        emit(Loading())
        val pagedList = try {
            sharedPreferences.setSharedPreference(applicationContext.getSharedPreferences("NEPALI_PAISA_SHARED_PREFERENCE", Context.MODE_PRIVATE))
            val authToken: String = sharedPreferences.get(
                "logged_user_auth_token", ""
            )
            val bearerToken = authToken.PrependBearer()
            // companyId goes out as companyId; page number and page size come from the caller's
            // PagingInfo.
            val response = apiService.GetTransactionsSell(bearerToken, pageNo = pager.pageNo, itemPerPage = pager.itemsPerPage, companyId = companyId)
            val parsedData = response.parse()
            // An empty data list still produces a PagedList and a Success, not a Fail.
            val salesRecords = parsedData.data.map { it.toSalesRecord() }
            // The paging info comes from the response's pager through toInternal, not from the
            // PagingInfo the caller passed in.
            PagedList(salesRecords, parsedData.pager.toInternal())
        } catch (e: ServerError) {
            emit(Fail(e))
            // Returning here keeps the Success emission below from running after a Fail.
            return@flow
        } catch (exception: Exception) {
            if (exception is HttpException) {
                // in case of HttpException
                emit(Fail<PagedList<SalesRecord>>(ServerError("Unable to fetch data", exception.code())))
            } else {
                exception.printStackTrace()
                // Code 0 marks failures that carried no HTTP response, such as parsing or
                // connection errors.
                emit(Fail<PagedList<SalesRecord>>(ServerError("Unable to fetch data", 0)))
            }
            return@flow
        }
        emit(Success(pagedList))
    }
}
