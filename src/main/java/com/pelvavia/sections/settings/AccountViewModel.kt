/*
 * Loads the signed-in user's profile and submits password changes and profile edits, folding each
 * Async emission from the use-case flows into one LiveData state. Each operation runs its use case
 * on the IO dispatcher, while every state change goes through setState, which applies it on the
 * main thread. A fetch first reads the locally stored user and asks the server only when that user
 * has an auth token. Any failure whose code is USER_UNAUTHORIZED also starts clearUserData,
 * whichever operation produced it.
 */
package com.pelvavia.sections.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.data.remote.models.ChangePasswordRequest
import com.pelvavia.data.remote.models.ProfileInfoUpdate
import com.pelvavia.sections.login.domain.usecase.ClearAllSavedData
import com.pelvavia.sections.login.domain.usecase.ClearUserData
import com.pelvavia.sections.login.domain.usecase.GetLoggedInUser
import com.pelvavia.sections.settings.interactors.FetchUserInfo
import com.pelvavia.sections.settings.interactors.SaveChangePassword
import com.pelvavia.sections.settings.interactors.SaveUserInfo
import com.pelvavia.sections.signup.domain.model.UserInfoRegister
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.ResponseCode
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Settings account screen state; every operation writes into one SettingValueViewState, using
 * isLoading for the fetch and isEditLoading for password and profile saves.
 */
class AccountViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchUserInfo: FetchUserInfo,
    private val getLoggedInUser: GetLoggedInUser,
    private val clearAllSavedData: ClearAllSavedData,
    private val clearUserData: ClearUserData,
    private val saveChangePassword: SaveChangePassword,
    private val saveUserInfo: SaveUserInfo

) : ViewModel() {

    /**
     * Starts from a default SettingValueViewState and is only written inside setState; the public
     * viewState exposes it read-only.
     */
    private val _viewState = MutableLiveData(SettingValueViewState())
    val viewState: LiveData<SettingValueViewState> = _viewState

    /**
     * The loading flag is set before the IO coroutine starts, so progress shows while the stored
     * user is still being read.
     */
    fun fetchData() {
        setState {
            copy(
                isLoading = true
            )
        }
        viewModelScope.launch(Dispatchers.IO) {
            // The stored user's authToken decides both isLoggedIn and whether a remote fetch
            // happens.
            val localUser = getLoggedInUser()

            // isLoggedIn mirrors whether a token exists, and isStatusLoaded is set
            // before the token is checked, so it is set even when no remote fetch follows.
            setState {
                copy(
                    isLoading = true,
                    isLoggedIn = localUser.authToken.isNotEmpty(),
                    isStatusLoaded = true
                )
            }

            // Without an auth token there is no remote user info to load
            if (localUser.authToken.isEmpty()) {
                return@launch
            }
            // Collection suspends this coroutine until the flow completes, handing each emission
            // in order to setData.
            fetchUserInfo().collect {
                setData(it)
            }
        }
    }

    /**
     * Maps one Async emission onto the state; because each branch uses copy, a Fail keeps any
     * previously loaded data and only a Success clears error.
     */
    private fun setData(it: Async<UserInfoRegister>) {
        when (it) {
            Uninitialized, is Loading -> setState {
                copy(
                    isLoading = true
                )
            }

            is Fail -> {
                setState {
                    copy(
                        isLoading = false,
                        error = it.error
                    )
                }
                // Unauthorized: clear the stored user data
                if (it.error.code == ResponseCode.USER_UNAUTHORIZED) {
                    // Runs in its own coroutine because setData is a plain function; the state
                    // update above has already been posted.
                    viewModelScope.launch(Dispatchers.IO) {
                        clearUserData()
                    }
                }
            }

            is Success -> {
                // Invoking the Success yields the loaded UserInfoRegister.
                val userInfoRegister = it()
                setState {
                    copy(
                        isLoading = false,
                        data = userInfoRegister,
                        error = null
                    )
                }
            }
        }
    }

    /**
     * The reducer sees the value current when the main thread runs it, not when setState was
     * called, or a fresh default if the value is null. Each caller copies only the fields it owns,
     * so for example fetchData's isLoading = true and the later isLoggedIn update both survive.
     */
    private fun setState(reducer: SettingValueViewState.() -> SettingValueViewState) {
        viewModelScope.launch(Dispatchers.Main) {
            _viewState.value = reducer((_viewState.value ?: SettingValueViewState()))
        }
    }

    /**
     * Reruns the whole fetch, including the stored-token check, rather than only the remote call.
     */
    fun refreshData() = fetchData()

    /**
     * The three strings go to the request unchecked; any comparison of new and confirm is left to
     * the use case or server.
     */
    fun changePassword(oldPassword: String, newPassword: String, confirmPassword: String) {

        setState {
            copy(
                isEditLoading = true
            )
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Arguments are positional in the order new, confirm, old, which differs from this
            // method's parameter order, so a change to either signature must keep them aligned.
            val changePasswordRegister = ChangePasswordRequest(newPassword, confirmPassword, oldPassword)
            saveChangePassword(changePasswordRegister).collect{
                when (it) {
                    Uninitialized, is Loading -> setState {
                        copy(
                            isEditLoading = true
                        )
                    }
                    is Fail -> {
                        // Only error changes here; isSuccess and msg keep whatever an earlier save
                        // left.
                        setState {
                            copy(
                                isEditLoading = false,
                                error = it.error
                            )
                        }
                        // Unauthorized: clear the stored user data
                        if (it.error.code == ResponseCode.USER_UNAUTHORIZED) {
                            viewModelScope.launch(Dispatchers.IO) {
                                clearUserData()
                            }
                        }
                    }

                    is Success -> {
                        // The payload carries the server's own success flag and message, which
                        // become isSuccess and msg even when the flag is false.
                        val changePasswordSuccess = it()
                        setState {
                            copy(
                                isEditLoading = false,
                                error = null,
                                isSuccess = changePasswordSuccess.isDbSuccess,
                                msg = changePasswordSuccess.dbMessage
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Shares isEditLoading, error, isSuccess and msg with changePassword, so whichever save
     * finishes last decides what those fields show.
     */
    fun updateUserInfo(firstName: String, lastName: String, dob: String, gender: String, password: String) {
        setState {
            copy(
                isEditLoading = true
            )
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Fields are passed positionally as firstName, lastName, dob, gender, password,
            // matching this method's parameter order.
            val updateUserRegister = ProfileInfoUpdate(firstName, lastName, dob, gender, password)
            saveUserInfo(updateUserRegister).collect{
                when (it) {
                    Uninitialized, is Loading -> setState {
                        copy(
                            isEditLoading = true
                        )
                    }
                    is Fail -> {
                        // As with a password change, a failed save leaves data, isSuccess and msg
                        // untouched.
                        setState {
                            copy(
                                isEditLoading = false,
                                error = it.error
                            )
                        }
                        // Unauthorized: clear the stored user data
                        if (it.error.code == ResponseCode.USER_UNAUTHORIZED) {
                            viewModelScope.launch(Dispatchers.IO) {
                                clearUserData()
                            }
                        }
                    }

                    is Success -> {
                        // The save result reports its own success flag and message, copied into
                        // isSuccess and msg.
                        val saveUserInfoSuccess = it()
                        setState {
                            copy(
                                isEditLoading = false,
                                error = null,
                                isSuccess = saveUserInfoSuccess.isDbSuccess,
                                msg = saveUserInfoSuccess.dbMessage
                            )
                        }
                    }
                }
            }
        }
    }
}
