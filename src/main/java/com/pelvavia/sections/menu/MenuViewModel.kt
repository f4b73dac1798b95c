/*
 * Holds the logged-in user for the menu as observable LiveData. On creation it loads the user once
 * and keeps collecting the logged-in flag, reloading on true and setting null on false; logout
 * only runs the clearing use cases.
 */
package com.pelvavia.sections.menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.sections.login.domain.model.LoggedInUser
import com.pelvavia.sections.login.domain.usecase.ClearAllSavedData
import com.pelvavia.sections.login.domain.usecase.ClearUserData
import com.pelvavia.sections.login.domain.usecase.GetIsUserLoggedIn
import com.pelvavia.sections.login.domain.usecase.GetLoggedInUser
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MenuViewModel @Inject constructor(
    private val getLoggedInUser: GetLoggedInUser,
    private val clearAllSavedData: ClearAllSavedData,
    private val clearUserData: ClearUserData,
    private val getIsUserLoggedIn: GetIsUserLoggedIn,
) : ViewModel() {

    private val _loggedInUser = MutableLiveData<LoggedInUser?>(null)
    var loggedInUser: LiveData<LoggedInUser?> = _loggedInUser

    init {
        getLoggedInStatus()
        getUserData()
    }

    /**
     * Collection lasts for the ViewModel's lifetime, and each true emission launches a separate
     * getUserData coroutine rather than waiting for it.
     */
    private fun getLoggedInStatus() = viewModelScope.launch(Dispatchers.IO) {
        getIsUserLoggedIn().collect { isLoggedIn ->
            if (isLoggedIn) {
                getUserData()
            } else {
                withContext(Dispatchers.Main) {
                    _loggedInUser.value = null
                }
            }
        }
    }

    fun getUserData() = viewModelScope.launch(Dispatchers.IO) {
        val user = getLoggedInUser()

        // LiveData.value must be set on the main thread, so the result moves there after the IO
        // lookup.
        withContext(Dispatchers.Main) {
            _loggedInUser.value = user
        }
    }

    fun logoutUser() = viewModelScope.launch(Dispatchers.IO) {
        // Saved data is cleared before user data; neither call updates _loggedInUser here.
        clearAllSavedData()
        clearUserData()
    }
}
