/*
 * Loads sector-wise holdings from the API and emits Loading, then either Success with a
 * PortfolioSectorwise or Fail with a ServerError. The token lookup and error handling follow the
 * same steps as the portfolio summary use case. What differs is that the parsed list is turned
 * into two views: an ordered per-sector list and a per-sector map of positions.
 */
package com.pelvavia.sections.portfolio.interactors

import android.content.Context

import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.SectorwiseHolding
import com.pelvavia.sections.portfolio.data.PortfolioSectorwise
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

class FetchSectorwiseHolding @Inject constructor(
    private val applicationContext: Context,
    val apiService: PelvaViaService,
    private val sharedPreferences: SharedPreferenceManager
) : BaseUseCase<SectorwiseHolding>() {

    suspend operator fun invoke(): Flow<Async<PortfolioSectorwise>> = flow {
        emit(Loading())

        val sectorwiseData = try {
            // Set on every call, before the get below reads the stored token.
            sharedPreferences.setSharedPreference(
                applicationContext.getSharedPreferences(
                    "NEPALI_PAISA_SHARED_PREFERENCE",
                    Context.MODE_PRIVATE
                ))

            val token: String = sharedPreferences.get(
                "logged_user_auth_token",
                ""
            )
            val authToken: String = PrependBearer(token)
            val response = apiService.GetSectorwiseHolding(authToken)
            // A ServerError thrown here or while building the result reaches the first catch and
            // is emitted as is.
            val data = parse(response)

            // sectorwise keeps one entry per response item, in order. sectorwiseMyPosition is keyed by sector
            // name, so a repeated name keeps only the last item's holdings, and a null name is
            // keyed as an empty string. A null stockHoldings becomes an empty list.
            PortfolioSectorwise(
                sectorwise = data.map { it.toSectorwiseInfo() },
                sectorwiseMyPosition = data.associate { it.sectorName.orEmpty() to it.stockHoldings?.map { stockHolding -> stockHolding.toMyPosition() }.orEmpty() }
            )

        } catch (exception: ServerError) {
            emit(Fail(exception))
            return@flow
        } catch (exception: Exception) {
            // An HttpException keeps its status, so a 503 reply stays 503 in the Fail payload; any
            // other exception is reported with code 0.
            val errorPayload = if (exception is HttpException) {
                ServerError(errorMessage = "Unable to fetch data", code = exception.code())
            } else {
                ServerError(errorMessage = "Unable to fetch data", code = 0)
            }
            emit(Fail(errorPayload))
            return@flow
        }
        // Only reached on success, because each catch returns from the flow after its Fail.
        emit(Success(sectorwiseData))

    }
}
