/*
 * Fetches a captcha from the remote service as a cold flow of Async states: Loading first, then
 * either Success with the parsed response mapped to the domain Captcha, or a single Fail carrying
 * a ServerError. The request is only sent once the flow is collected.
 */
package com.pelvavia.sections.signup.interactors

import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.CaptchaResponse
import com.pelvavia.sections.signup.domain.model.Captcha
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

class FetchCaptcha @Inject constructor(
    val apiService: PelvaViaService,
) : BaseUseCase<CaptchaResponse>() {
    suspend operator fun invoke(): Flow<Async<Captcha>> = flow {
        emit(Loading())
        val captcha = try {
            val response = apiService.GetCaptcha()
            parse(response).toCaptcha()
        } catch (e: ServerError) {
            emit(Fail(e))
            // Returning here ends the flow, so no Success follows a Fail.
            return@flow
        } catch (e: Exception) {
            // An HTTP error keeps its status code, so a 404 reply becomes ServerError("Unable to
            // get data", 404); any other exception gets code 0.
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
        emit(Success(captcha))
    }
}
