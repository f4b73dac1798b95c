/*
 * Persists the given LoggedInUser through setLoggedInData; the suspending call must run inside a
 * coroutine.
 */
package com.pelvavia.sections.login.domain.usecase

import com.pelvavia.sections.login.data.LoginRepository
import com.pelvavia.sections.login.domain.model.LoggedInUser

class SaveLoggedInUser(
    private val loginRepository: LoginRepository
) {
    suspend operator fun invoke(loggedInUser: LoggedInUser) {
        loginRepository.setLoggedInData(loggedInUser)
    }
}
