/*
 * Emits Loading, calls the app version endpoint, then emits the parsed AppVersion as Success or
 * emits one Fail. Errors map as in FetchAllCompanies.
 */
package com.pelvavia.common.usecase

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.AppVersion
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class FetchAppVersion @Inject constructor(
    val apiService: PelvaViaService,
) : BaseUseCase<AppVersion>() {
    suspend operator fun invoke(
    ) : Flow<Async<AppVersion>> = flow {

        emit(Loading())

        val appVersion = try {
            val result = apiService.GetAppVersion()

            parse(result)
        } catch (e : Exception) {
            // For example, a response with statusCode 403 reaches here as ServerError(message,
            // 403) and is emitted unchanged.
            when (e) {
                is ServerError -> {
                    emit(Fail(e))
                }

                is HttpException -> {
                    emit(Fail(ServerError("Unable to add data", e.code())))
                }

                else -> {
                    emit(Fail(ServerError("Unable to add data", 0)))
                }
            }
            // Ending the flow here means Success is never emitted after Fail.
            return@flow
        }
        emit(Success(data = appVersion))

    }
}
