/*
 * Exposes whether a user is logged in as a Flow<Boolean> taken directly from the repository.
 */
package com.pelvavia.sections.login.domain.usecase

import com.pelvavia.sections.login.data.LoginRepository
import kotlinx.coroutines.flow.Flow

class GetIsUserLoggedIn(
    private val loginRepository: LoginRepository
) {
    suspend operator fun invoke(): Flow<Boolean> = loginRepository.isUserLoggedIn()
}
