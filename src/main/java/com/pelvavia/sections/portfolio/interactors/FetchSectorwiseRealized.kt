/*
 * Fetches the signed-in user's realized portfolio through apiService.GetStockwiseRealized and
 * reshapes it into a RealizedPortfolioWrapper, emitted as a Flow of Async states. A collector
 * first gets Loading, then Success with the wrapper or Fail with a ServerError. The auth token is
 * read from shared preferences on every invocation.
 */
package com.pelvavia.sections.portfolio.interactors

import android.content.Context
import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.RealizedPortfolioResponse
import com.pelvavia.model.RealizedGainSummary
import com.pelvavia.sections.portfolio.data.RealizedPortfolioWrapper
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

class FetchSectorwiseRealized @Inject constructor(
    private val applicationContext: Context,
    val apiService: PelvaViaService,
    private val sharedPreferences: SharedPreferenceManager
) : BaseUseCase<RealizedPortfolioResponse>() {

    suspend operator fun invoke(): Flow<Async<RealizedPortfolioWrapper>> = flow {
        emit(Loading())
        val wrapper = try {

            // The manager is given the private preferences file before the token lookup below
            // reads from it.
            sharedPreferences.setSharedPreference(applicationContext.getSharedPreferences("NEPALI_PAISA_SHARED_PREFERENCE", Context.MODE_PRIVATE))
            // A missing token falls back to the empty default instead of failing here, so the !!
            // only holds because that default is non-null.
            val token = sharedPreferences["logged_user_auth_token", ""]!!.PrependBearer()
            val data = apiService.GetStockwiseRealized(token).parse()

            // Without a summary the result still carries a placeholder with empty name and zero
            // values.
            val summary = data.summary?.toRealizedGainSummary() ?: RealizedGainSummary("", 0.0, 0.0, 0.0, 0.0,0)
            val sectors = data.sectors?.map { sec -> sec.toRealizedSectorwiseInfo() } ?: emptyList()
            // Null sector names become "" keys, and associate keeps the last entry per key: two
            // unnamed sectors leave only the second one's stocks.
            val stockList = data.sectors.orEmpty().associate { (it.sectorName ?: "") to it.stocks?.map { stk -> stk.toRealizedGain() }.orEmpty() }
            RealizedPortfolioWrapper( summary, sectors, stockList)
        } catch (e: ServerError) {
            emit(Fail(e))
            return@flow
        } catch (e: Exception) {
            if (e is HttpException) {
                // HTTP failures keep their status code; any other exception is reported with code
                // 0.
                emit(Fail(ServerError("Unable to fetch data", e.code())))
            } else {
                emit(Fail(ServerError("Unable to fetch data", 0)))
            }
            // Returning here ends the flow so no Success follows a Fail.
            return@flow
        }
        emit(Success(wrapper))
    }
}
