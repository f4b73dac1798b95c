/*
 * Gives callers one entry point over the local and remote login sources and passes each call
 * straight through, with no caching or combining of results. Remote calls return the source's Flow
 * of Async values unchanged. Local calls read or write the stored user, the push-token mapping and
 * the signed-in flag. Saving a successful login is not automatic: the caller must pass the
 * returned user to setLoggedInData.
 */
package com.pelvavia.sections.login.data

import androidx.annotation.WorkerThread
import com.pelvavia.data.remote.models.ForgotPasswordRequest
import com.pelvavia.data.remote.models.Success
import com.pelvavia.sections.login.domain.model.LoggedInUser
import com.pelvavia.sections.login.domain.model.LoginRequest
import com.pelvavia.sections.login.domain.model.Logout
import com.pelvavia.utility.Async
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class LoginRepository @Inject constructor(
    private val loginDataSource: LoginLocalDataSource,
    private val remoteDataSource: LoginRemoteDataSource
){

    suspend fun login(loginRequest: LoginRequest): Flow<Async<LoggedInUser>> {
        // This is the same remote call as requestLogin, and neither one saves the returned user
        // locally.
        return remoteDataSource.requestLogin(loginRequest)
    }

    suspend fun logout(logoutUser: Logout) : Flow<Async<Boolean>> {
        return remoteDataSource.requestLogout(logoutUser)
    }

    /**
     * Returns the locally saved user.
     * */
    @WorkerThread
    suspend fun getLoggedInData(): LoggedInUser {
        // The local source's method does not suspend; marking this wrapper suspend only restricts
        // it to being called from coroutines.
        return loginDataSource.getLoggedInData()
    }

    /**
     * Saves the user.
     * */
    @WorkerThread
    suspend fun setLoggedInData(loggedInUser: LoggedInUser) {
        loginDataSource.setLoggedInData(loggedInUser)
    }

    /**
     * Clears the logged in user's data, keeping the email and remember-me setting.
     * */
    @WorkerThread
    suspend fun clearLoggedInData() {
        loginDataSource.clearLoggedInData()
    }

    @WorkerThread
    suspend fun clearSavedData() {
        loginDataSource.clearSavedData()
    }


    @WorkerThread
    suspend fun removeUserIdAndAuthToken(){
        // Keeps the other user fields and the signed-in flag; clearLoggedInData is the call that
        // also resets the flag.
        loginDataSource.removeUserIdAndAuthToken()
    }

    @WorkerThread
    suspend fun requestLogin(loginRequest: LoginRequest) : Flow<Async<LoggedInUser>>{
        return remoteDataSource.requestLogin(loginRequest)
    }

    @WorkerThread
    suspend fun forgotPassword(forgotPasswordRequest: ForgotPasswordRequest) : Flow<Async<Success>>{
        return remoteDataSource.forgotPassword(forgotPasswordRequest)
    }


    @WorkerThread
    fun getMappedToken(): String{
        return loginDataSource.checkLoggedInUserTokenSaved()
    }
    @WorkerThread
    fun saveMappedToken(token: String){
         loginDataSource.saveLoggedInUserToken(token)
    }
    @WorkerThread
    suspend fun saveMappedTokenInServer(token: String, authToken: String): Flow<Async<Boolean>>{
        // Only sends the token to the server; recording it locally is a separate saveMappedToken
        // call.
        return remoteDataSource.sendRegistrationTokenToServer(token,authToken)
    }

    @WorkerThread
    suspend fun  isUserLoggedIn(): Flow<Boolean> {
        // The flag follows setLoggedInData: it becomes true once a non-empty auth token is saved
        // and false after clearLoggedInData.
        return loginDataSource.getIsUserLoggedIn()
    }

}
