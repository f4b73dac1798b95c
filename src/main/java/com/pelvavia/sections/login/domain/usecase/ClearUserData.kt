/*
 * Clears the stored logged-in user, then removes the saved user id and auth token.
 */
package com.pelvavia.sections.login.domain.usecase

import com.pelvavia.sections.login.data.LoginRepository

class ClearUserData(
    private val loginRepository: LoginRepository
) {
    suspend operator fun invoke() {
        loginRepository.clearLoggedInData()
        loginRepository.removeUserIdAndAuthToken()
    }
}
