/*
 * Wipes all saved login data through a single LoginRepository.clearSavedData call.
 */
package com.pelvavia.sections.login.domain.usecase

import com.pelvavia.sections.login.data.LoginRepository

class ClearAllSavedData(
    private val loginRepository: LoginRepository
) {
    suspend operator fun invoke() {
        loginRepository.clearSavedData()
    }
}
