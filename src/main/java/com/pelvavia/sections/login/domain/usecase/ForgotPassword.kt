/*
 * Sends a ForgotPasswordRequest through LoginRepository.forgotPassword and returns the resulting
 * Flow of Async<Success> as is, adding no mapping or error handling of its own.
 */
package com.pelvavia.sections.login.domain.usecase

import com.pelvavia.data.remote.models.ForgotPasswordRequest
import com.pelvavia.data.remote.models.Success
import com.pelvavia.sections.login.data.LoginRepository
import com.pelvavia.utility.Async
import kotlinx.coroutines.flow.Flow

class ForgotPassword(
    private val loginRepository: LoginRepository
) {
    suspend operator fun invoke(
        forgotPasswordRequest: ForgotPasswordRequest
    ): Flow<Async<Success>> {
        return loginRepository.forgotPassword(forgotPasswordRequest)
    }
}
