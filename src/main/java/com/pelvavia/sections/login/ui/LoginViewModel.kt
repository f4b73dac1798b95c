/*
 * Drives the login screen by exposing one LoginUiState flow, filling it with the stored user on
 * creation, and turning each login attempt into a loading, error or success state. loginClicked
 * resets the state and starts the LoginUser flow, whose results pass through setData. A successful
 * login may wipe older saved data, then saves the user, sets a push-code listener on FcmManager
 * that syncs the code to the server, starts push registration and only then reports success. Every
 * state change goes through _uiState.update, so each one copies the current state instead of
 * replacing it.
 */
package com.pelvavia.sections.login.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.sections.login.domain.model.LoggedInUser
import com.pelvavia.sections.login.domain.model.LoginRequest
import com.pelvavia.sections.login.domain.usecase.ClearAllSavedData
import com.pelvavia.sections.login.domain.usecase.ClearUserData
import com.pelvavia.sections.login.domain.usecase.GetLoggedInUser
import com.pelvavia.sections.login.domain.usecase.GetUserMappedToken
import com.pelvavia.sections.login.domain.usecase.LoginUser
import com.pelvavia.sections.login.domain.usecase.SaveLoggedInUser
import com.pelvavia.sections.login.domain.usecase.SaveUserMappedToken
import com.pelvavia.sections.login.domain.usecase.SaveUserMappedTokenInServer
import com.pelvavia.sections.notification.OnCompleteGcmIdWithIdListener
import com.pelvavia.sections.notification.fcm.FcmManager
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Success
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class LoginViewModel @Inject constructor(
    private val loginUser: LoginUser,
    private val getLoggedInUser: GetLoggedInUser,
    private val saveLoggedInUser: SaveLoggedInUser,
    private val clearAllSavedData: ClearAllSavedData,
    private val clearUserData: ClearUserData,
    private val getUserMappedToken: GetUserMappedToken,
    private val fcmManager: FcmManager,
    private val saveUserMappedTokenInServer: SaveUserMappedTokenInServer,
    private val saveUserMappedToken: SaveUserMappedToken
) : ViewModel() {

    /**
     * Starts with loading off; all other fields keep LoginUiState's defaults until getUserData or
     * a login result changes them.
     */
    private val _uiState = MutableStateFlow(LoginUiState(showLoading = false))
    val uiState = _uiState.asStateFlow()

    /**
     * Runs getUserData as soon as the ViewModel is built, so the screen can show the stored user
     * before any login.
     */
    init {
        this.getUserData()
    }

    /**
     * Clears earlier error, data and error code and turns loading on before the request starts, so
     * a retry never shows the previous attempt's result.
     */
    fun loginClicked(userName: String, password: String, isRememberMeEnabled: Boolean) {
        _uiState.update {
            it.copy(
                showLoading = true,
                showError = false,
                errorMsg = "",
                isSuccess = false,
                data = null,
                errorCode = 0
            )
        }
        this.requestLoginUser(LoginRequest(userName, password, isRememberMeEnabled));
    }

    private fun requestLoginUser(
        loginRequest: LoginRequest
    ) {
        // Collects every emission of the LoginUser flow in viewModelScope, so collection stops
        // when the ViewModel is cleared.
        viewModelScope.launch {
            loginUser.invoke(
                loginRequest
            ).collect { result ->
                setData(result)
            }
        }
    }

    private fun setData(props: Async<LoggedInUser>) {
        // Only Fail and Success change the state; any other Async value reaches the empty else
        // branch, leaving loading on until one of those two arrives.
        when (props) {
            is Fail -> {
                viewModelScope.launch(Dispatchers.Main) {
                    // An empty error message is replaced by a generic text, while the error code
                    // is passed through unchanged.
                    _uiState.update {
                        it.copy(
                            showLoading = false,
                            showError = true,
                            errorMsg = props.error.errorMessage.ifEmpty { "Something went wrong" },
                            isSuccess = false,
                            data = null,
                            errorCode = props.error.code
                        )
                    }
                }
            }

            is Success -> {
                val loggedInUser = props()
                // The name check ignores case: a stored "UserA" with a non-empty token and a new
                // login as "usera" keeps the saved data, while the same names with an empty stored
                // token still trigger the wipe.
                viewModelScope.launch(Dispatchers.IO) {
                    // A different user, or a stored user without a token, wipes the saved data first
                    if (!(
                                loggedInUser.userName.equals(
                                    getLoggedInUser.invoke().userName,
                                    true
                                )
                                ) || getLoggedInUser.invoke().authToken.isEmpty()
                    ) {
                        clearAllSavedData.invoke()
                        clearUserData.invoke()
                    }
                    // Saved after any wipe, so the clear calls cannot remove the new user.
                    saveLoggedInUser.invoke(loggedInUser)
                    // Lets the listener launch its upload in this ViewModel's scope, which cancels
                    // it when the ViewModel is cleared.
                    val tempSelf = this@LoginViewModel
                    // Set before initGcmRegister is called so the code produced by registration
                    // reaches it; it uploads only when the code differs from the locally mapped
                    // one, using the new user's auth token.
                    fcmManager.listenerReturnsId = OnCompleteGcmIdWithIdListener { pushCode ->
                        if (getUserMappedToken.invoke() != pushCode) {
                            tempSelf.viewModelScope.launch(Dispatchers.IO) {
                                saveUserMappedTokenInServer.invoke(
                                    pushCode,
                                    loggedInUser.authToken
                                ).collect { uploadResult ->
                                    if (uploadResult is Success) {
                                        // On success the code becomes the mapped token; otherwise
                                        // an empty value is stored, so a later non-empty code
                                        // compares unequal and is uploaded again.
                                        saveUserMappedToken(pushCode)
                                    } else {
                                        saveUserMappedToken("")
                                    }
                                }
                            }
                        }
                    }
                    fcmManager.initGcmRegister()
                    // Success is published on the main dispatcher only after the user is saved and
                    // registration has started.
                    withContext(Dispatchers.Main) {
                        _uiState.update {
                            it.copy(
                                showLoading = false,
                                showError = false,
                                errorMsg = "",
                                isSuccess = true,
                                data = loggedInUser
                            )
                        }
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Puts the stored user in data with isSuccess false, so the screen can prefill it without
     * treating it as a fresh login; returns the launched Job.
     */
    fun getUserData() = viewModelScope.launch {
        val storedUser = getLoggedInUser.invoke()
        viewModelScope.launch(Dispatchers.Main) {
            _uiState.update {
                it.copy(
                    showLoading = false,
                    showError = false,
                    isSuccess = false,
                    data = storedUser
                )
            }
        }
    }

}
