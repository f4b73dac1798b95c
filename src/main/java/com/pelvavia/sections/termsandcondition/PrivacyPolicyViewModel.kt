/*
 * Loads the privacy policy text through the injected fetch interactor and exposes it to the screen
 * as a read-only StateFlow of UiState. Constructing the view model starts the first load.
 * fetchData resets the state to loading, then collects Async results on the IO dispatcher and
 * passes each one to setData. setData posts a success or failure state back on the main
 * dispatcher.
 */
package com.pelvavia.sections.termsandcondition

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.sections.termsandcondition.data.PrivacyPolicy
import com.pelvavia.sections.termsandcondition.interactors.FetchPrivacyPolicy
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Success
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PrivacyPolicyViewModel @Inject constructor(
    val fetchPrivacyPolicy: FetchPrivacyPolicy
): ViewModel() {

    /**
     * Starts in loading, so observers can show progress before any result arrives.
     */
    private val _uiState = MutableStateFlow(UiState(showLoading = true))
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        fetchData()
    }

    fun fetchData() {
        viewModelScope.launch(Dispatchers.Main) {
            // Clears earlier text and error flags so a retry shows loading again; errorMsg keeps
            // its previous value until a result replaces it.
            _uiState.update {
                it.copy(
                    showLoading = true,
                    showError = false,
                    isSuccess = false,
                    data = ""
                )
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            // Collection runs on IO, which is why setData re-launches its state writes on Main
            // rather than writing directly.
            fetchPrivacyPolicy.invoke().collect {
                setData(it)
            }
        }

    }

    fun setData(it: Async<PrivacyPolicy>) {
        // Any Async other than Success or Fail leaves the state untouched, so showLoading stays
        // true from the reset.
        when(it) {
            is Success -> {
                // Calling invoke on a Success yields the PrivacyPolicy, and only its data string
                // is placed in the UI state.
                val data = it.invoke()
                viewModelScope.launch(Dispatchers.Main) {
                    _uiState.update {
                        it.copy(
                            showLoading = false,
                            showError = false,
                            errorMsg = "",
                            isSuccess = true,
                            data = data.data
                        )
                    }
                }
            }
            is Fail -> {
                viewModelScope.launch(Dispatchers.Main) {
                    // The lambda parameter is named state so that it still refers to the Fail
                    // value, whose error supplies the message.
                    _uiState.update { state ->
                        state.copy(
                            showLoading = false,
                            showError = true,
                            errorMsg = it.error.errorMessage,
                            isSuccess = false,
                            data = ""
                        )
                    }
                }
            }
            else -> {}
        }
    }

}
