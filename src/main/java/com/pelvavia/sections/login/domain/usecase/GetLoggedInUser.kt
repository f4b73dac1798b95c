/*
 * Reads the stored logged-in user from the repository; because the call suspends, it must run
 * inside a coroutine.
 */
package com.pelvavia.sections.login.domain.usecase

import com.pelvavia.sections.login.data.LoginRepository
import com.pelvavia.sections.login.domain.model.LoggedInUser

class GetLoggedInUser(
    private val loginRepository: LoginRepository
) {
    suspend operator fun invoke(): LoggedInUser {
        return loginRepository.getLoggedInData()
    }
}
