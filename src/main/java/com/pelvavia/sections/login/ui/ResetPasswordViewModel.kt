/*
 * Runs a password-reset request and exposes its outcome as one observable UI state. submitClicked
 * resets the state to loading, wraps the email in a request and collects the ForgotPassword flow
 * in viewModelScope. Each emitted Async value goes to setData, which writes the success or failure
 * fields. Emissions that are neither Success nor Fail leave the state unchanged.
 */
package com.pelvavia.sections.login.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.data.remote.models.ForgotPasswordRequest
import com.pelvavia.data.remote.models.Success
import com.pelvavia.sections.login.domain.usecase.ForgotPassword
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ResetPasswordViewModel @Inject constructor(private val forgotPassword: ForgotPassword) : ViewModel() {

    private val _uiState = MutableStateFlow(ForgotPasswordUiState(showLoading = false))
    val uiState: StateFlow<ForgotPasswordUiState> = _uiState.asStateFlow()

    fun submitClicked(email: String) {

        // Clears the previous outcome before each submit, so old error, success or error-code
        // values from an earlier attempt are not shown while the new request runs.
        _uiState.update { currentState ->
            currentState.copy(
                showLoading = true,
                msg = "",
                showError = false,
                isSuccess = false,
                errorCode = 0,
            )
        }
        val forgotPasswordRequest = ForgotPasswordRequest(
            email
        )
        requestForgotPassword(forgotPasswordRequest)
    }

    private fun requestForgotPassword(forgotPasswordRequest: ForgotPasswordRequest) {
        viewModelScope.launch {
            // Emissions are handled one by one, in order, until the use case's flow completes.
            forgotPassword.invoke(forgotPasswordRequest).collect {
                setData(it)
            }
        }
    }

    private fun setData(it: Async<Success>) {
        // Written out in full because the imported Success is the remote model, which is the
        // payload type inside Async here.
        if (it is com.pelvavia.utility.Success) {
            val success = it()
            // The IO coroutine switches straight back to Main, so the state update itself runs on
            // the main dispatcher.
            viewModelScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    // On success the server message is carried in msg, with showError false.
                    _uiState.update { currentState ->
                        currentState.copy(
                            isSuccess = true,
                            msg = success.dbMessage,
                            showLoading = false,
                            showError = false
                        )
                    }
                }

            }
        } else if (it is Fail) {
            viewModelScope.launch(Dispatchers.Main) {
                _uiState.update { currentState ->
                    currentState.copy(
                        showLoading = false,
                        msg = it.error.errorMessage.ifEmpty { "Something went wrong" },
                        showError = true,
                        isSuccess = false,
                        errorCode = it.error.code
                    )
                }
            }
        }
    }
}
