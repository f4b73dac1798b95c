/*
 * Wraps one average-price request in a cold flow that emits Loading, then either Success with the
 * first parsed entry mapped to AvgPrice or Fail carrying a ServerError.
 */
package com.pelvavia.sections.calculator.marginlending.interactor

import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.AveragePriceResponse
import com.pelvavia.sections.calculator.marginlending.domain.AvgPrice
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class FetchAvgPrice @Inject constructor(val apiService: PelvaViaService): BaseUseCase<AveragePriceResponse>() {

   /**
    * Nothing is fetched until a collector starts, and each new collector repeats the request.
    */
   suspend operator fun invoke(companyCode: String): Flow<Async<AvgPrice>> {
      return flow {
         emit(Loading())

         val avgPrice = try {
            val companyCodes = arrayListOf(companyCode)
            val response = apiService.GetAvgPrice(companyCodes)
            val list =  parse(response)
            // An empty parsed list throws here, and the generic handler below turns that into Fail
            // with code 0.
            list[0].toAvgPrice()
         } catch (e: ServerError) {
            emit(Fail(e))
            return@flow
         } catch (e: Exception) {
            // HTTP failures keep their status code, while any other exception gets code 0.
            if (e is HttpException) {
               emit(Fail(ServerError("Unable to add data", e.code())))
            } else {
               emit(Fail(ServerError("Unable to add data", 0)))
            }
            return@flow
         }
         emit(Success(avgPrice))
      }
   }
}
