/*
 * Loads the signed-in user into LiveData and clears it on logout. Creating the model starts the
 * user load and a company fetch as two separate IO coroutines, with no set order between them.
 * Each coroutine reads or clears data off the main thread, then publishes the result on Main.
 */
package com.pelvavia.sections.portfolio.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.common.usecase.FetchCompanies
import com.pelvavia.sections.login.domain.model.LoggedInUser
import com.pelvavia.sections.login.domain.usecase.ClearAllSavedData
import com.pelvavia.sections.login.domain.usecase.ClearUserData
import com.pelvavia.sections.login.domain.usecase.GetLoggedInUser
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class SectorwiseActivityViewModel @Inject constructor(
    private val fetchCompanies: FetchCompanies,
    private val getLoggedInUser: GetLoggedInUser,
    private val clearAllSavedData: ClearAllSavedData,
    private val clearUserData: ClearUserData
) : ViewModel(

) {

    private val _loggedInUser = MutableLiveData<LoggedInUser>()
    /**
     * Observers see null here after logoutUser finishes.
     */
    var loggedInUser: LiveData<LoggedInUser> = _loggedInUser

    init {
        getUserData()
        // The fetch result is discarded.
        viewModelScope.launch(Dispatchers.IO) {
            fetchCompanies.invoke()
        }
    }

    fun getUserData() = viewModelScope.launch(Dispatchers.IO) {
        val userData = getLoggedInUser()
        // LiveData.value may only be set on the main thread, so the IO result is handed back to
        // Main here.
        withContext(Dispatchers.Main) {
            _loggedInUser.value = userData
        }
    }


    fun logoutUser() = viewModelScope.launch(Dispatchers.IO) {
        // Both clears run in order in one coroutine, so null is published only after both return.
        clearAllSavedData()
        clearUserData()

        withContext(Dispatchers.Main) {
            _loggedInUser.value = null
        }
    }
}
