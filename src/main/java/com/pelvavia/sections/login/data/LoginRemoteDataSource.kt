/*
 * Contract for the server-side login calls: login, logout, forgot-password and registration-token
 * upload. Each suspend function returns a Flow rather than a value, and the caller collects it to
 * get the result wrapped in Async.
 */
package com.pelvavia.sections.login.data

import com.pelvavia.data.remote.models.ForgotPasswordRequest
import com.pelvavia.data.remote.models.Success
import com.pelvavia.sections.login.domain.model.LoggedInUser
import com.pelvavia.sections.login.domain.model.LoginRequest
import com.pelvavia.sections.login.domain.model.Logout
import com.pelvavia.utility.Async
import kotlinx.coroutines.flow.Flow

interface LoginRemoteDataSource {
    suspend fun requestLogin(loginRequest: LoginRequest): Flow<Async<LoggedInUser>>
    suspend fun requestLogout(logout: Logout): Flow<Async<Boolean>>
    suspend fun forgotPassword(forgotPasswordRequest: ForgotPasswordRequest): Flow<Async<Success>>
    suspend fun sendRegistrationTokenToServer(regid: String, authToken: String): Flow<Async<Boolean>>
}
