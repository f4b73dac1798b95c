/*
 * Runs the sign-up screen's flow: it fetches a captcha, checks the entered email and phone and
 * then the captcha before allowing navigation to the code step, resends codes, and finally
 * registers the user. Two StateFlows carry all observable state: captchaState holds the captcha
 * image, token and its loading and failure flags, and uiState holds loading, error, form data,
 * navigation and success flags. The calls must come in order: a captcha fetch supplies the token
 * that validation reads, and signUpClicked stores the form data and typed captcha that resendCode
 * and registerUser later reuse. Network work runs in viewModelScope on Dispatchers.IO, and every
 * state change goes through update.
 */
package com.pelvavia.sections.signup.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.data.remote.models.RegisterUserResponse
import com.pelvavia.helper.VerificationCodeHelper
import com.pelvavia.sections.login.domain.model.CheckEmailPhone
import com.pelvavia.sections.login.domain.model.ValidateCaptchaRequest
import com.pelvavia.sections.login.domain.usecase.ClearAllSavedData
import com.pelvavia.sections.login.domain.usecase.ClearUserData
import com.pelvavia.sections.login.domain.usecase.SaveLoggedInUser
import com.pelvavia.sections.signup.domain.model.Captcha
import com.pelvavia.sections.signup.domain.model.UserInfoRegister
import com.pelvavia.sections.signup.interactors.FetchCaptcha
import com.pelvavia.sections.signup.interactors.RegisterUserUsecase
import com.pelvavia.sections.signup.interactors.ValidateCaptcha
import com.pelvavia.sections.signup.interactors.ValidateEmailPhoneNumber
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

@HiltViewModel
class SignUpViewModel @Inject constructor(
    private val fetchCaptcha: FetchCaptcha,
    private val validateEmailPhoneNumber: ValidateEmailPhoneNumber,
    private val validateCaptcha: ValidateCaptcha,
    private val registerUserUsecase: RegisterUserUsecase,
    private val saveLoggedInUser: SaveLoggedInUser,
    private val clearAllSavedData: ClearAllSavedData,
    private val clearUserData: ClearUserData,
    private val verificationCodeHelper: VerificationCodeHelper,
    @ApplicationContext private val applicationContext: Context
) : ViewModel() {

    private var isEmailVerified = false
    private var isEmailVerificationInProgress = false
    private var isUsernameVerified = false
    private var isUsernameVerificationInProgress = false

    /**
     * Starts with loading off. Each later change is a copy of the current value, so fields that a
     * step does not name keep their earlier values.
     */
    private val _uiState = MutableStateFlow(SignUpUiState(showLoading = false))
    val uiState: StateFlow<SignUpUiState> = _uiState.asStateFlow()

    /**
     * The positional Captcha arguments are image, token, a flag set while a fetch is running, and
     * a flag set when the fetch failed.
     */
    private val _captchaState = MutableStateFlow(Captcha("", "", false, false))
    val captchaState: StateFlow<Captcha> = _captchaState.asStateFlow()

    /**
     * The captcha text the user typed at the last signUpClicked. resendCode sends it again; it
     * stays empty until the first sign-up attempt.
     */
    private var captCha: String = ""

    /**
     * Accepting the terms is what triggers the first captcha fetch.
     */
    fun termAndConditionChecked() {
        fetchCaptchaFromServer()
    }

    /**
     * Clears the image and token and marks loading before the request, so an earlier token is not
     * reused while the new one is pending. Every emission of the fetch flow goes to setCaptcha.
     */
    fun fetchCaptchaFromServer() {
        _captchaState.update { Captcha("", "", true, false) }
        viewModelScope.launch(Dispatchers.IO) {
            val captchaOperation = fetchCaptcha()
            captchaOperation.collect {
                setCaptcha(it)
            }
        }
    }

    /**
     * Only Success and Fail change state. Other emissions, such as Loading, leave captchaState in
     * the loading state set by fetchCaptchaFromServer.
     */
    private fun setCaptcha(captcha: Async<Captcha>) {
        if (captcha is Success) {
            val captcha = captcha()
            // The image and token are published from a Main coroutine. Both flags are cleared, so
            // the UI stops showing the loading and error states.
            viewModelScope.launch(Dispatchers.Main) {
                _captchaState.update { Captcha(captcha.image, captcha.token, false, false) }
            }
        } else if (captcha is Fail) {
            // A failed fetch also raises a screen error. When the error carries no message, the
            // fixed reload hint is shown instead.
            _captchaState.update { Captcha("", "", false, true) }
            _uiState.update {
                it.copy(
                    showLoading = false,
                    showError = true,
                    errorMsg = captcha.error?.message ?: "Reload Captcha. And try again"
                )
            }
        }
    }

    //form validation
    fun signUpClicked(userInfoRegister: UserInfoRegister, captcha: String) {
        // Shows loading, clears any earlier error and stores the form data in uiState, which
        // resendCode and registerUser read later. The trailing unnamed 0 fills the sixth copy
        // parameter by position.
        _uiState.update {
            it.copy(
                showLoading = true,
                showError = false,
                errorMsg = "",
                isSuccess = it.isSuccess,
                data = userInfoRegister,
                0
            )
        }
        requestValidation(userInfoRegister, captcha)
    }

    private fun requestValidation(
        userInfo: UserInfoRegister,
        captcha: String
    ) {
        // The code is taken on the calling thread before the coroutine starts, and the same value
        // goes into the captcha validation request.
        val verificationCode = verificationCodeHelper.fetchVerificationCode()
        // Stored so that resendCode can repeat the request without the form.
        captCha = captcha
        viewModelScope.launch(Dispatchers.IO) {
            val checkEmail = validateEmailPhoneNumber(
                CheckEmailPhone(
                    userInfo.email,
                    userInfo.password,
                    userInfo.phoneNumber
                )
            )
            // The captcha token is read from captchaState at this moment. A fetch must therefore
            // have completed before the user signs up.
            val validateCaptcha = validateCaptcha(
                ValidateCaptchaRequest(
                    captcha,
                    verificationCode,
                    userInfo.phoneNo,
                    captchaState.value.token
                )
            )
            // The captcha flow is collected only inside the branch where the email and phone check
            // succeeded with isDbSuccess, so a captcha error never replaces an email error.
            // collectLatest cancels the handling of an earlier emission, including its nested
            // captcha collection, when a newer result arrives. Loading emissions fall to the empty
            // else branch.
            checkEmail.collectLatest { result ->
                when (result) {
                    is Fail -> {
                        val errorMessage = mapErrorToResolveAbleString(result.error)
                        val message = errorMessage.resolve(applicationContext)
                        _uiState.update {
                            it.copy(
                                showLoading = false,
                                showError = true,
                                errorMsg = message,
                                isSuccess = false,
                                data = userInfo,
                                navigationEnabled = false
                            )
                        }
                    }

                    is Success -> {
                        val value = result.invoke()
                        // A reply that arrived but reports isDbSuccess false shows the server's
                        // dbMessage through setError, not a resolved exception message.
                        if (value.isDbSuccess) {
                            validateCaptcha.collect { captchaResult ->
                                if (captchaResult is Fail) {
                                    val errorMessage = mapErrorToResolveAbleString(captchaResult.error)
                                    val message = errorMessage.resolve(applicationContext)
                                    _uiState.update {
                                        it.copy(
                                            showLoading = false,
                                            showError = true,
                                            errorMsg = message,
                                            isSuccess = false,
                                            data = userInfo,
                                            navigationEnabled = false
                                        )
                                    }
                                } else if (captchaResult is Success) {
                                    val captchaValidationResult = captchaResult.invoke()
                                    // Navigation is enabled only when both checks report
                                    // isDbSuccess. navigationSuccess later turns the flag off
                                    // again.
                                    if (captchaValidationResult.isDbSuccess) {
                                        _uiState.update {
                                            it.copy(
                                                showLoading = false,
                                                showError = false,
                                                errorMsg = "",
                                                isSuccess = false,
                                                data = userInfo,
                                                navigationEnabled = true
                                            )
                                        }
                                    } else {
                                        setError(captchaValidationResult)
                                    }

                                }
                            }
                        } else {
                            setError(value)
                        }
                    }

                    else -> {}
                }
            }

        }
    }

    /**
     * The server message is used only when a value is present and its isDbSuccess is false. A null
     * value, or a null or blank dbMessage such as "  ", falls back to the fixed text. Unlike the
     * other error paths, data is left untouched here.
     */
    private fun setError(value: com.pelvavia.data.remote.models.Success?) {
        val dbMessage = value?.dbMessage.takeIf { value?.isDbSuccess == false }
        val msg = if (dbMessage.isNullOrBlank())
            "Unable to validate.Please try again"
        else dbMessage
        _uiState.update {
            it.copy(
                showLoading = false,
                showError = true,
                errorMsg = msg,
                isSuccess = false,
                navigationEnabled = false
            )
        }
    }

    //otp view
    fun resendCode() {
        // Asks for a fresh verification code and repeats captcha validation with the stored
        // captcha text and token. The phone number comes from the form data saved in uiState, or
        // an empty string if signUpClicked has not run.
        _uiState.update { it.copy(showLoading = true) }
        val verificationCode = verificationCodeHelper.fetchVerificationCode()
        viewModelScope.launch(Dispatchers.IO) {
            val validateCaptcha = validateCaptcha(
                ValidateCaptchaRequest(
                    captCha,
                    verificationCode,
                    _uiState.value.data?.phoneNo ?: "",
                    captchaState.value.token
                )
            )
            validateCaptcha.collect {
                when (it) {
                    is Success -> {
                        // On both Success and Fail, showError is set to true, so the server's
                        // dbMessage appears in the error slot either way.
                        val result = it.invoke()
                        _uiState.update {
                            it.copy(
                                showLoading = false,
                                showError = true,
                                errorMsg = result.dbMessage,
                                isSuccess = false,
                                navigationEnabled = false
                            )
                        }
                    }

                    is Fail -> {
                        // it.invoke() on a Fail may give null. In that case, or when dbMessage is
                        // null, the fixed retry text is shown.
                        _uiState.update { up ->
                            up.copy(
                                showLoading = false,
                                showError = true,
                                errorMsg = it.invoke()?.dbMessage
                                    ?: "Unable to send code.Try again",
                                isSuccess = false,
                                navigationEnabled = false
                            )
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Clears the one-shot navigation flag and any error, so a later read of uiState does not
     * trigger navigation again.
     */
    fun navigationSuccess() {
        _uiState.update {
            it.copy(showLoading = false, showError = false, errorMsg = "", navigationEnabled = false)
        }
    }

    /**
     * Registers the user with the form data stored by signUpClicked. If no data was stored, the
     * coroutine returns without any further state change.
     */
    fun registerUser() {
        _uiState.update {
            it.copy(
                showLoading = true,
                showError = false,
                errorMsg = "",
                isSuccess = it.isSuccess,
                data = it.data,
                0
            )
        }
        viewModelScope.launch(Dispatchers.IO) {
            val userInfo = _uiState.value.data ?: return@launch
            val registerUser = registerUserUsecase(userInfo.toRegisterUser())
            // Each emission goes through setData. collectLatest drops the handling of an older
            // emission once a newer one arrives.
            registerUser.collectLatest {
                setData(it)
            }
        }
    }

    private fun setData(registerUser: Async<RegisterUserResponse>) {
        with(registerUser) {
            when {
                // Uninitialized and Loading both show loading, and they clear any earlier error,
                // success or navigation flag.
                this == Uninitialized || this is Loading -> {
                    _uiState.update {
                        it.copy(
                            showLoading = true,
                            showError = false,
                            errorMsg = "",
                            isSuccess = false,
                            navigationEnabled = false
                        )
                    }
                }

                this is Fail -> {
                    val errorMessage = mapErrorToResolveAbleString(error)
                    val message = errorMessage.resolve(applicationContext)
                    // Only loading and error fields change, so navigationEnabled and isSuccess keep
                    // their earlier values.
                    _uiState.update { it.copy(showLoading = false, showError = true, errorMsg = message) }
                }

                this is Success -> {
                    val value = invoke()
                    // Only a reply with isDbSuccess true sets isSuccess. For example, a reply with
                    // isDbSuccess false and dbMessage null shows the fixed "Unable to register"
                    // text.
                    if (value.isDbSuccess) {
                        _uiState.update {
                            it.copy(
                                showLoading = false,
                                showError = false,
                                errorMsg = "",
                                isSuccess = true,
                                navigationEnabled = false
                            )
                        }
                    } else {
                        val message = value.dbMessage ?: "Unable to register try again"
                        _uiState.update {
                            it.copy(
                                showLoading = false,
                                showError = true,
                                errorMsg = message,
                                isSuccess = false,
                                navigationEnabled = false
                            )
                        }
                    }
                }
            }

        }
    }

}
