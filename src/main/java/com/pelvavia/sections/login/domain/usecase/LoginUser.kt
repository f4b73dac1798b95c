/*
 * Submits a LoginRequest to LoginRepository.requestLogin and returns its Flow of
 * Async<LoggedInUser> untouched; nothing is saved here, since SaveLoggedInUser is a separate step.
 */
package com.pelvavia.sections.login.domain.usecase

import com.pelvavia.sections.login.data.LoginRepository
import com.pelvavia.sections.login.domain.model.LoggedInUser
import com.pelvavia.sections.login.domain.model.LoginRequest
import com.pelvavia.utility.Async
import kotlinx.coroutines.flow.Flow

class LoginUser(private val loginRepository: LoginRepository) {

    suspend operator fun invoke(loginRequest: LoginRequest): Flow<Async<LoggedInUser>> {
        return loginRepository.requestLogin(loginRequest)
    }
}
