/*
 * Forwards the mapped token and the auth token to saveMappedTokenInServer and returns its
 * Flow<Async<Boolean>>; both are Strings, so keep their order.
 */
package com.pelvavia.sections.login.domain.usecase

import com.pelvavia.sections.login.data.LoginRepository
import com.pelvavia.utility.Async
import kotlinx.coroutines.flow.Flow

class SaveUserMappedTokenInServer(
    private val loginRepository: LoginRepository
) {
    suspend operator fun invoke(
        token: String,
        authToken: String
    ): Flow<Async<Boolean>> {
        return loginRepository.saveMappedTokenInServer(token, authToken)
    }
}
