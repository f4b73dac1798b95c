/*
 * Wraps each login-related network call in a cold Flow that reports its progress as Async states:
 * usually Loading first, then Success with the parsed result or Fail with a ServerError. Each
 * method calls one PelvaViaService endpoint, parses the response with parse, and turns any
 * exception into a ServerError. That error keeps the HTTP status code when the exception is an
 * HttpException and uses 0 otherwise. The request runs only when the returned flow is collected,
 * and it runs again on each collection.
 */
package com.pelvavia.sections.login.data

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.common.utils.parse
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.DeviceTokenRequest
import com.pelvavia.data.remote.models.ForgotPasswordRequest
import com.pelvavia.data.remote.models.LoginResponse
import com.pelvavia.sections.login.domain.model.LoggedInUser
import com.pelvavia.sections.login.domain.model.LoginRequest
import com.pelvavia.sections.login.domain.model.Logout
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.PrependBearer
import com.pelvavia.utility.Success
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class LoginRemoteDataSourceImpl @Inject constructor(private val apiService : PelvaViaService) : LoginRemoteDataSource {

    override suspend fun requestLogin(loginRequest: LoginRequest): Flow<Async<LoggedInUser>> {
        return flow {
            // Loading is emitted before the request starts, so collectors can show progress while
            // the call is in flight.
            emit(Loading())
            val user = try {
                val apiResponse = apiService.login(loginRequest)
                val appResponse = apiResponse.parse<LoginResponse>()
                val loggedInUser = appResponse.toLoggedInUser()
                // The remember-me choice is copied from the request rather than the server
                // response, so the user object carries it onward.
                loggedInUser.isRememberMeEnabled = loginRequest.rememberMe
                loggedInUser
            } catch (e: ServerError) {
                emit(Fail(e))
                // Returning ends the flow right after Fail, so Success is never emitted and the
                // try expression needs a value only on success.
                return@flow
            } catch (e: Exception) {
                // For example, an HTTP 401 gives ServerError("Unable to login", 401), while a
                // network IOException gives code 0.
                if (e is HttpException)
                    emit(Fail(ServerError("Unable to login", e.code())))
                else
                    emit(Fail(ServerError("Unable to login", 0)))
                return@flow
            }
            emit(Success(user))
        }
    }

    override suspend fun requestLogout(logout: Logout): Flow<Async<Boolean>> {
        // Unlike the other methods, this one emits no Loading state, so collectors first see Fail
        // or Success.
        return flow {
            val appResponse = try {
                val apiResponse = apiService.logout(logout.userName)
                apiResponse.parse<Boolean>()
            } catch (e: ServerError) {
                emit(Fail(e))
                return@flow
            } catch (e: Exception) {
                if (e is HttpException)
                    emit(Fail(ServerError("Unable to login", e.code())))
                else
                    emit(Fail(ServerError("Unable to login", 0)))
                return@flow
            }
            emit(Success(appResponse))
        }
    }

    override suspend fun forgotPassword(forgotPasswordRequest: ForgotPasswordRequest): Flow<Async<com.pelvavia.data.remote.models.Success>> {
        return flow {
            emit(Loading())
            val response = try {
                val appResponse = apiService.forgotPassword(forgotPasswordRequest)
                appResponse.parse<com.pelvavia.data.remote.models.Success>()
            } catch (e: ServerError) {
                emit(Fail(e))
                return@flow
            } catch (e: Exception) {
                if (e is HttpException)
                    // The exception's own message is used when present, with the fixed text as a
                    // fallback.
                    emit(Fail(ServerError(e.message ?: "Unable to send request", e.code())))
                else
                    emit(Fail(ServerError("Unable to send request", 0)))
                return@flow
            }
            emit(Success(response))
        }
    }

    override suspend fun sendRegistrationTokenToServer(regid: String, authToken: String): Flow<Async<Boolean>> {
        return flow {
            emit(Loading())
            val isDbSuccess = try {
                // authToken is run through PrependBearer before it is passed as the first argument
                // to MapDeviceToken.
                val prependBearer = authToken.PrependBearer()
                val apiResponse = apiService.MapDeviceToken(prependBearer, DeviceTokenRequest(regid))
                val response = apiResponse.parse<com.pelvavia.data.remote.models.Success>()
                // The flow emits the server's isDbSuccess flag, so a completed request can still
                // produce Success(false).
                response.isDbSuccess
            } catch (e: ServerError) {
                emit(Fail(e))
                return@flow
            } catch (e: Exception) {
                if (e is HttpException)
                    emit(Fail(ServerError("Unable to save token", e.code())))
                else
                    emit(Fail(ServerError("Unable to save token", 0)))
                return@flow
            }
            emit(Success(isDbSuccess))
        }
    }
}
