/*
 * Loads sector-wise realized portfolio data and exposes it to the screen as LiveData of a view
 * state. Construction calls fetchData, which marks the state as loading and collects the
 * FetchSectorwiseRealized flow on the IO dispatcher. Each emitted Async value passes through
 * setData, which turns it into a state change. Every change is applied by setState on the main
 * dispatcher, so the LiveData is only written from the main thread. A failure with code 401 also
 * launches ClearUserData.
 */
package com.pelvavia.sections.portfolio.ui.realized

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvavia.sections.login.domain.usecase.ClearUserData
import com.pelvavia.sections.portfolio.data.RealizedPortfolioWrapper
import com.pelvavia.sections.portfolio.interactors.FetchSectorwiseRealized
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RealizedPortfolioViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchSectorwiseRealized: FetchSectorwiseRealized,
    private val clearUserData: ClearUserData,
) : ViewModel() {
    /**
     * Starts in the loading state so observers see a spinner before the flow emits anything.
     */
    private val _viewState = MutableLiveData(RealizedPortfolioValueViewState(isLoading = true))
    private val viewState: LiveData<RealizedPortfolioValueViewState> = _viewState
    init {
        fetchData()
    }
    fun fetchData(){
        setState { copy(
            isLoading = true,
        ) }
        viewModelScope.launch(Dispatchers.IO) {
            // Each call launches a separate collection, and the coroutine's job is not kept.
            fetchSectorwiseRealized().collect{data ->
                setData(data)
            }
        }
    }
    private fun setData(data: Async<RealizedPortfolioWrapper>){
        when(data){
            is Uninitialized ->{
                setState {
                    copy(
                        isLoading = true
                    )
                }
            }
            is Loading ->{
                setState {
                    copy(
                        isLoading = true,
                    )
                }
            }
            is Success ->{
                setState {
                    copy(
                        isLoading = false,
                        realizedPortfolioWrapper = data().copy(),
                        error = null
                    )
                }
            }
            is Fail ->{
                // On failure, realizedPortfolioWrapper is left untouched, so previously loaded
                // data stays in the state next to the error.
                setState {
                    copy(
                        isLoading = false,
                        error = data.error
                    )
                }
                // Unauthorized: clear the stored user data
                if (data.error.code == 401){
                    viewModelScope.launch(Dispatchers.IO) {
                        clearUserData()
                    }
                }
            }
        }
    }
    private fun setState(reducer:RealizedPortfolioValueViewState.() -> RealizedPortfolioValueViewState) {
        viewModelScope.launch(Dispatchers.Main){
            // The reducer runs against whatever value is current when the main-thread coroutine
            // executes, so queued updates build on each other. A null current value falls back to
            // a default state.
            _viewState.value = _viewState.value?.reducer() ?: RealizedPortfolioValueViewState().reducer()
        }
    }

    /**
     * Refreshing just reruns fetchData, which marks the state as loading again.
     */
    fun refreshData(){
        fetchData()
    }
    fun getViewState():LiveData<RealizedPortfolioValueViewState> = viewState
}
