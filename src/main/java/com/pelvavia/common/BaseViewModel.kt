/*
 * Keeps the logged-in user in LiveData and clears it on logout. Creating the view model starts two
 * IO coroutines in viewModelScope: one loads the user, and one collects the company flow and
 * throws away its values. Results reach the LiveData on the main thread.
 */
package com.pelvavia.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.common.usecase.FetchAllCompanies
import com.pelvavia.sections.login.domain.model.LoggedInUser
import com.pelvavia.sections.login.domain.usecase.ClearAllSavedData
import com.pelvavia.sections.login.domain.usecase.ClearUserData
import com.pelvavia.sections.login.domain.usecase.GetLoggedInUser
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BaseViewModel @Inject constructor(
    private val fetchCompanies: FetchAllCompanies,
    private val getLoggedInUser: GetLoggedInUser,
    private val clearAllSavedData: ClearAllSavedData,
    private val clearUserData: ClearUserData
) : ViewModel() {

    /**
     * Set only from the main thread; null means no user was loaded or the user logged out.
     */
    internal val _loggedInUser = MutableLiveData<LoggedInUser?>()
    var loggedInUser: LiveData<LoggedInUser?> = _loggedInUser

     init {
         getUserData()

        viewModelScope.launch(Dispatchers.IO) {
            fetchCompanies().collect()
        }
     }

    /**
     * Returns the job so callers can wait for or cancel the reload.
     */
    fun getUserData(): Job = viewModelScope.launch(Dispatchers.IO) {
        val loggedInUser = getLoggedInUser()
        withContext(Dispatchers.Main){
            _loggedInUser.value = loggedInUser
        }
    }

    /**
     * Clears saved data, then user data, on IO, then publishes null on the main thread.
     */
    fun logoutUser(): Job = viewModelScope.launch(Dispatchers.IO) {
        clearAllSavedData()
        clearUserData()
        withContext(Dispatchers.Main) {
            _loggedInUser.value = null

        }
    }

}
