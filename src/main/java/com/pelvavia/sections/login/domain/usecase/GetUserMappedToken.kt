/*
 * Reads the saved mapped token synchronously; callers must handle the nullable result.
 */
package com.pelvavia.sections.login.domain.usecase

import com.pelvavia.sections.login.data.LoginRepository

class GetUserMappedToken(
    private val loginRepository: LoginRepository
) {
    operator fun invoke(): String? {
        return loginRepository.getMappedToken()
    }
}
