/*
 * Fetches one page of the user's stockwise holdings from the remote service as a cold Flow of
 * Async states. Each collection emits Loading first, then either a Success with the mapped
 * MyPosition list and its paging info, or a single Fail. The auth token comes from shared
 * preferences and is sent as a bearer header on each request.
 */
package com.pelvavia.sections.portfolio.ui.myholding.interactors

import android.content.Context

import com.pelvavia.common.PagedList
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.StockwiseHolding
import com.pelvavia.data.remote.models.toInternal
import com.pelvavia.model.MyPosition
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

class FetchMyHolding @Inject constructor(
    private val applicationContext: Context,
    val apiService: PelvaViaService,
    private val sharedPreferences: SharedPreferenceManager
) : BaseUseCase<StockwiseHolding>() {

    suspend operator fun invoke(pager: PagingInfo): Flow<Async<PagedList<MyPosition>>> {
        return flow {
            emit(Loading())
            // The try expression yields the Success. Both catch branches emit and return, so the
            // final emit runs only when the whole try block succeeds.
            val success = try {
                // Binds the manager to the private preference file on every call, before the token
                // is read.
                sharedPreferences.setSharedPreference(applicationContext.getSharedPreferences("NEPALI_PAISA_SHARED_PREFERENCE", Context.MODE_PRIVATE))
                val apiService = this@FetchMyHolding.apiService
                val jwtAccessToken = sharedPreferences.get("logged_user_auth_token", "")
                val bearerToken = jwtAccessToken.PrependBearer()
                val response = apiService.GetStockwiseHolding(bearerToken, pager.pageNo, pager.itemsPerPage)
                val result = parse(response)
                val myPositions = result.data.map { it.toMyPosition() }
                Success(
                    PagedList(myPositions, result.pager.toInternal())
                )

            } catch (e: ServerError) {
                // A ServerError is caught before the general handler, so it passes through
                // unchanged rather than being rewrapped with code 0.
                val fail: Async<PagedList<MyPosition>> = Fail(e)
                emit(fail)
                return@flow
            } catch (e: Exception) {
                // HTTP failures keep their status code, so a 401 response becomes ServerError with
                // code 401. Any other exception gets code 0.
                val fail: Async<PagedList<MyPosition>> = if (e is HttpException) {
                    val errorCode = e.code()
                    Fail(ServerError("Unable to fetch data", errorCode))
                } else {
                    val serverError = ServerError("Unable to fetch data", 0)
                    Fail(serverError)
                }
                emit(fail)
                return@flow
            }
            emit(success)
        }
    }
}
