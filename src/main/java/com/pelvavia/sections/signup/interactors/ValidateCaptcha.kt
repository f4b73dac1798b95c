/*
 * Sends a ValidateCaptchaRequest to the remote service and emits Loading, then either Success
 * holding the parsed response or a single Fail. Its ServerError carries the HTTP status, or 0 when
 * the failure is not an HTTP error.
 */
package com.pelvavia.sections.signup.interactors

import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.Success
import com.pelvavia.sections.login.domain.model.ValidateCaptchaRequest
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

class ValidateCaptcha @Inject constructor(
    val apiService: PelvaViaService,
) : BaseUseCase<Success>() {
    suspend operator fun invoke(validateCaptchaRequest: ValidateCaptchaRequest): Flow<Async<Success>> = flow {
        emit(Loading())
        val result = try {
            val response = apiService.ValidateCaptcha(validateCaptchaRequest)
            parse(response)
        } catch (e: ServerError) {
            emit(Fail(e))
            return@flow
        } catch (e: Exception) {
            // Catch order matters here: the earlier clause matches any ServerError, so a
            // ServerError is never rewrapped with the generic message.
            if (e is HttpException)
                emit(
                    Fail(
                        error = ServerError(
                            "Unable to get data",
                            e.code()
                        )
                    )
                )
            else
                emit(Fail(error = ServerError("Unable to get data", 0)))
            return@flow
        }
        // The fully qualified name is needed because the imported Success is the response model,
        // not the Async success state.
        emit(com.pelvavia.utility.Success(result))
    }
}
