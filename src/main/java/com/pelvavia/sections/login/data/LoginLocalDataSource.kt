/*
 * Contract for local login storage: reading, saving and clearing the stored user, the push-token
 * mapping and the signed-in flag, which getIsUserLoggedIn exposes as a Flow.
 */
package com.pelvavia.sections.login.data

import com.pelvavia.sections.login.domain.model.LoggedInUser
import kotlinx.coroutines.flow.Flow

interface LoginLocalDataSource {
     fun getLoggedInData(): LoggedInUser
     suspend fun setLoggedInData(loggedInUser: LoggedInUser)
     suspend fun clearLoggedInData()
     suspend fun clearSavedData()
    fun removeUserIdAndAuthToken()
    fun checkLoggedInUserTokenSaved():String
    fun saveLoggedInUserToken(saved:String)
    suspend fun setUserLoggedIn(isLoggedIn: Boolean)
    suspend fun getIsUserLoggedIn(): Flow<Boolean>
}
