package com.pelvavia.sections.login.domain.model

/**
 * Holds only the user name of the account being logged out.
 */
data class Logout(
    val userName: String
)
