/*
 * Drives the splash screen by sending one-shot events to the activity through a SingleLiveEvent
 * exposed as LiveData. On creation it collects the base-URL flow on the IO dispatcher and shows
 * loading while that is pending. On either outcome it checks the first-launch flag to choose
 * between terms and conditions and push-notification setup. Accepting the terms clears that flag
 * and moves on to push setup. saveTokenInServer sends a new push registration id to the server
 * with the logged-in user's auth token and records the outcome locally.
 */
package com.pelvavia.sections.splash.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.pelvavia.sections.login.domain.usecase.GetLoggedInUser
import com.pelvavia.sections.login.domain.usecase.GetUserMappedToken
import com.pelvavia.sections.login.domain.usecase.SaveUserMappedToken
import com.pelvavia.sections.login.domain.usecase.SaveUserMappedTokenInServer
import com.pelvavia.sections.notification.fcm.FcmManager
import com.pelvavia.sections.splash.interactors.GetBaseUrls
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerFirstAppLaunch
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.SingleLiveEvent
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

class SplashViewModel @Inject constructor(
    private val sharedPreferenceManagerFirstAppLaunch: SharedPreferenceManagerFirstAppLaunch,
    private val savedStateHandle: SavedStateHandle,
    private val getBaseUrls: GetBaseUrls,
    private val gson: Gson,
    private val saveUserMappedTokenInServer: SaveUserMappedTokenInServer,
    val saveUserMappedToken: SaveUserMappedToken,
    private val fcmManager: FcmManager,
    private val getLoggedInUser: GetLoggedInUser,
    private val getUserMappedToken: GetUserMappedToken
) : ViewModel() {

    private val _viewEvents = SingleLiveEvent<SplashActivityEvents>()
    val viewEvents: LiveData<SplashActivityEvents>
        get() = _viewEvents

    init {
        viewModelScope.launch(Dispatchers.IO) {
            getBaseUrls().collect { baseUrlAsync ->
                when (baseUrlAsync) {
                    // LiveData values must be set on the main thread, so this switches off the IO
                    // collector first.
                    Uninitialized, is Loading -> {
                        withContext(Dispatchers.Main) {
                            _viewEvents.value = ShowLoading
                        }
                    }
                    is Fail -> {
                        // Failure continues exactly like success, so startup never stalls on base
                        // URLs.
                        checkLaunchConfig()
                    }
                    is Success -> {
                        checkLaunchConfig()
                    }
                }
            }
        }
    }

    fun saveTokenInServer(regId: String) {
        // Skips the request when this registration id is already the stored one.
        if (getUserMappedToken.invoke() != regId) {
            viewModelScope.launch(Dispatchers.IO) {
                val authToken = getLoggedInUser.invoke()?.authToken ?: ""
                // Without a logged-in user's token nothing is sent and nothing is stored.
                if(authToken.length>0) {
                    saveUserMappedTokenInServer.invoke(regId, authToken = authToken).collect {
                        if(it is Success) {
                            saveUserMappedToken.invoke(regId)
                        }
                        else {
                            // Storing an empty string makes a later call with the same id differ
                            // from the stored value and send again.
                            saveUserMappedToken.invoke("")
                        }
                    }
                }
            }
        }
    }

    /**
     * viewModelScope launches on the main dispatcher, so this may set the value even when called
     * from the IO collector.
     */
    fun checkLaunchConfig() = viewModelScope.launch {
        if (sharedPreferenceManagerFirstAppLaunch.isFirstLaunch) {
            _viewEvents.value = ShowTermsAndConditions
        } else {
            _viewEvents.value = InitialisePushNotificationManager
        }
    }

    fun updateWidget() {
        _viewEvents.value = UpdateWidgetAsAccepted
    }

    fun onTermsAndConditionsAccepted() {
        // Later launches then go straight to push setup.
        sharedPreferenceManagerFirstAppLaunch.isFirstLaunch = false
        _viewEvents.value = InitialisePushNotificationManager
    }
}
