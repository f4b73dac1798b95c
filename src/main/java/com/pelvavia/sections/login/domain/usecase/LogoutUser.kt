/*
 * Passes a Logout model to LoginRepository.logout and returns its Flow<Async<Boolean>> unchanged;
 * local user data is cleared separately, not here.
 */
package com.pelvavia.sections.login.domain.usecase

import com.pelvavia.sections.login.data.LoginRepository
import com.pelvavia.sections.login.domain.model.Logout
import com.pelvavia.utility.Async
import kotlinx.coroutines.flow.Flow

class LogoutUser(
    private val loginRepository: LoginRepository
) {
    suspend operator fun invoke(
        logoutUser: Logout
    ): Flow<Async<Boolean>> {
        return loginRepository.logout(logoutUser)
    }
}
