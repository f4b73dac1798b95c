/*
 * Submits a RegisterUser to the remote service and reports the outcome as a cold flow: Loading,
 * then Success wrapping the parsed RegisterUserResponse without mapping it, or one Fail with a
 * ServerError. Each new collection sends the request again.
 */
package com.pelvavia.sections.signup.interactors

import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.RegisterUserResponse
import com.pelvavia.sections.signup.domain.model.RegisterUser
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

class RegisterUserUsecase @Inject constructor(
    val apiService: PelvaViaService,
) : BaseUseCase<RegisterUserResponse>() {
    suspend operator fun invoke(registerUser: RegisterUser): Flow<Async<RegisterUserResponse>> = flow {
        emit(Loading())
        val result = try {
            val response = apiService.RegisterUser(registerUser)
            parse(response)
        } catch (e: ServerError) {
            // A ServerError raised inside the try is forwarded as is, keeping its own message and
            // code.
            emit(Fail(e))
            return@flow
        } catch (e: Exception) {
            // HttpException keeps the status code, so a 409 reply gives code 409; every other
            // exception gets 0.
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
            // Leaving the flow early stops Success from being emitted after a Fail.
            return@flow
        }
        emit(Success(result))
    }
}
