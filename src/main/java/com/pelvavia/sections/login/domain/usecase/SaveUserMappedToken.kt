/*
 * Passes the token to saveMappedToken synchronously; the server-side copy is sent by
 * SaveUserMappedTokenInServer.
 */
package com.pelvavia.sections.login.domain.usecase

import com.pelvavia.sections.login.data.LoginRepository

class SaveUserMappedToken(
    private val loginRepository: LoginRepository
) {
    operator fun invoke(token: String) {
        loginRepository.saveMappedToken(token)
    }
}
