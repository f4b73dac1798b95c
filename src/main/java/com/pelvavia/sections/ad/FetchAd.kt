/*
 * Requests ads for one placement from the remote service as a flow that first emits Loading, then
 * either Success with the mapped ads or Fail with a ServerError.
 */
package com.pelvavia.sections.ad

import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.model.Ad
import com.pelvavia.model.AdType
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class FetchAd @Inject constructor(val apiService: PelvaViaService) : BaseUseCase<AdResponse>()
{
	suspend operator fun invoke(adType: AdType): Flow<Async<List<Ad>>> = flow {
		emit(Loading())
		val list = try
		{
			// Every type other than FOOTER uses the second request key.
			val meta = if (adType == AdType.FOOTER) "NP-M-F-1 " else "NP-M-L-1 "
			val response = apiService.getAd(meta)

			parse(response).map { it.toAd() }
		}
		catch (serverError: ServerError)
		{
			emit(Fail(serverError))
			// Ending the flow here keeps Success from following Fail.
			return@flow
		}
		catch (e: Exception)
		{
			e.printStackTrace()
			// HTTP failures keep their status code, and any other exception is reported with code
			// 0.
			if (e is HttpException)
			{
				emit(Fail(ServerError("Unable to get data", e.code())))
			}
			else
			{
				emit(Fail(ServerError("Unable to get data", 0)))
			}
			return@flow
		}
		emit(Success(list))
	}
}
