package com.pelvavia.sections.login.domain.usecase

import com.pelvavia.sections.login.data.LoginRepository
import com.pelvavia.sections.login.domain.model.LoggedInUser

class GetLoggedInUser(
    private val loginRepository: LoginRepository
) {
    /**
     * The result may be null, so callers must handle the no-user case.
     */
    suspend operator fun invoke(): LoggedInUser? {
        return loginRepository.getLoggedInData()
    }
}
