/*
 * Holds the main screen's state as LiveData: whether a user is logged in, whether the server
 * reports a newer app version, and the footer and full-screen ads. Construction starts the version
 * check, the login observation and three background loads whose results are not kept here. Each
 * fetch runs in its own viewModelScope coroutine, which is cancelled when the ViewModel is
 * cleared. Work on IO publishes with postValue so values reach observers on the main thread.
 * logoutUser ends the session and clears stored data before setting the login flag to false.
 */
package com.pelvavia.sections.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.BuildConfig
import com.pelvavia.common.usecase.FetchAllCompanies
import com.pelvavia.common.usecase.FetchAppVersion
import com.pelvavia.common.usecase.FetchCompanies
import com.pelvavia.common.usecase.FetchShareType
import com.pelvavia.model.Ad
import com.pelvavia.model.AdType
import com.pelvavia.sections.ad.FetchAd
import com.pelvavia.sections.login.domain.model.LoggedInUser
import com.pelvavia.sections.login.domain.model.Logout
import com.pelvavia.sections.login.domain.usecase.ClearAllSavedData
import com.pelvavia.sections.login.domain.usecase.ClearUserData
import com.pelvavia.sections.login.domain.usecase.GetIsUserLoggedIn
import com.pelvavia.sections.login.domain.usecase.GetLoggedInUser
import com.pelvavia.sections.login.domain.usecase.LogoutUser
import com.pelvavia.sections.menu.AdViewState
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

class MainViewModel @Inject constructor(
    private val fetchCompanies: FetchCompanies,
    private val fetchAllCompanies: FetchAllCompanies,
    private val fetchShareType: FetchShareType,
    private val getLoggedInUser: GetLoggedInUser,
    private val clearAllSavedData: ClearAllSavedData,
    private val clearUserData: ClearUserData,
    private val getIsUserLoggedIn: GetIsUserLoggedIn,
    private val fetchAppVersion: FetchAppVersion,
    private val fetchAd: FetchAd,
    private val logout: LogoutUser
) : ViewModel() {

    /**
     * Receives every value from the login-status flow and is set to false after logout; it holds
     * no value until the first emission.
     */
    private val _loggedInUser = MutableLiveData<Boolean>()
    var loggedInUser: LiveData<Boolean> = _loggedInUser

    /**
     * Starts at false so observers see no update prompt until a successful version response says
     * otherwise.
     */
    private val _appVersion = MutableLiveData<Boolean>(false)
    var appVersion: LiveData<Boolean> = _appVersion

    private val _footerAd = MutableLiveData<List<Ad>>()
    var footerAd: LiveData<List<Ad>> = _footerAd

    private val _fullScreenAd = MutableLiveData<AdViewState>()
    var fullScreenAd: LiveData<AdViewState> = _fullScreenAd

    init {
        fetchServerAppVersion()
        getUserLoggedIn() // Check if user is logged in
        viewModelScope.launch(Dispatchers.IO) {
            // The empty collector only drives the flow to completion; nothing it emits is stored
            // in this class.
            fetchCompanies.invoke().collect {
                // Retrieved companies
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            fetchAllCompanies.invoke().collect {
                // Retrieved companies
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            fetchShareType.invoke()
            // Retrieved share classifications
        }
    }

    private fun fetchServerAppVersion() = viewModelScope.launch(Dispatchers.IO) {

        val flow = fetchAppVersion.invoke()
        flow.collect {
            when (it) {
                // Non-success states leave the flag as it was, so a failed check keeps false or
                // any earlier result.
                Uninitialized, is Loading, is Fail -> {
                    // Do nothing
                }

                is Success -> {
                    // For example, with VERSION_CODE 41 and a server value of 42 this posts true;
                    // equal values, such as 42 and 42, post false.
                    val latestVersion = it.invoke()
                    // Flags an available update when the server's version is newer than this build
                    if (BuildConfig.VERSION_CODE < latestVersion.androidVersionNo) {
                        _appVersion.postValue(true)
                    } else {
                        _appVersion.postValue(false)
                    }
                }
            }
        }
    }

    fun fetchFooterAd() = viewModelScope.launch(Dispatchers.IO) {
        fetchAd.invoke(AdType.FOOTER).collect {

            when (it) {
                // There is no loading or failure state for the footer: a failure keeps whatever
                // list was last posted.
                Uninitialized, is Loading, is Fail -> {
                    // Do nothing
                }

                is Success -> {
                    val adList = it.invoke()
                    _footerAd.postValue(adList)
                }
            }
        }
    }

    fun fetchFullScreenAd() = viewModelScope.launch(Dispatchers.IO) {

        // Posted before the request so observers can show a loader; every later state has
        // isLoading false, and null data then means the request failed.
        _fullScreenAd.postValue(AdViewState(isLoading = true, data = null))

        fetchAd.invoke(AdType.FULL_SCREEN).collect {

            when (it) {
                Uninitialized, is Loading -> {
                    // Do nothing
                }

                is Fail -> {
                    _fullScreenAd.postValue(AdViewState(isLoading = false, data = null))
                }

                is Success -> {
                    val adList = it.invoke()
                    _fullScreenAd.postValue(AdViewState(isLoading = false, data = adList))
                }
            }
        }
    }

    /**
     * Every value the flow emits is forwarded to loggedInUser; init calls this, and it can be
     * called again to start another collection.
     */
    fun getUserLoggedIn() = viewModelScope.launch(Dispatchers.Main) {
        getIsUserLoggedIn.invoke().collect {
            _loggedInUser.postValue(it)
        }
    }

    /**
     * Suspends until the stored user is read; the result may be null.
     */
    suspend fun getUserData(): LoggedInUser? {
        return getLoggedInUser.invoke()
    }

    fun logoutUser() = viewModelScope.launch(Dispatchers.IO) {
        val userData = getLoggedInUser.invoke()
        // The clearing steps run once for each value the logout flow emits, whatever that value
        // is; if the flow completes without emitting, stored data is not cleared and the flag is
        // unchanged.
        logout.invoke(Logout(userData.userName)).collect {

            clearAllSavedData.invoke()
            clearUserData.invoke()

            // Switching to Main is needed because LiveData.value may only be set on the main
            // thread; setting it directly applies false at once instead of posting it.
            withContext(Dispatchers.Main) {
                _loggedInUser.value = false
            }
        }
    }

}
