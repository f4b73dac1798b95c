/*
 * Checks an email or phone number with the remote service and reports the outcome as a flow of
 * states: first Loading, then either Success with the parsed response or Fail with a ServerError.
 * The flow is cold, so each collection sends a new request.
 */
package com.pelvavia.sections.signup.interactors

import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.Success
import com.pelvavia.sections.login.domain.model.CheckEmailPhone
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

class ValidateEmailPhoneNumber @Inject constructor(
    val apiService: PelvaViaService
) : BaseUseCase<Success>() {
    suspend operator fun invoke(emailPhone: CheckEmailPhone): Flow<Async<Success>> = flow {

        emit(Loading())

        val result = try {
            // parse is inherited from BaseUseCase, and a ServerError it throws is emitted
            // unchanged by the first catch.
            parse(apiService.CheckEmailPhone(emailPhone))

        } catch (e: ServerError) {
            emit(Fail(e))
            return@flow
        } catch (e: Exception) {
            when (e) {
                is HttpException -> {
                    // Keeps the HTTP status code: a 404 response becomes ServerError("Unable to
                    // get data", 404).
                    emit(
                        Fail(
                            ServerError(
                                "Unable to get data",
                                e.code()
                            )
                        )
                    )
                }
                else -> {
                    // Failures without an HTTP response carry code 0.
                    emit(Fail(ServerError("Unable to get data", 0)))
                }
            }
            // Ends the flow so no Success follows a Fail.
            return@flow
        }
        // Written with its full name because the imported Success is the response model, not this
        // state wrapper.
        emit(com.pelvavia.utility.Success(result))

    }
}
