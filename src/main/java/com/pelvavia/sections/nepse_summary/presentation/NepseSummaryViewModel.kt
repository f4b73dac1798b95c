/*
 * Keeps the summary screen state in LiveData and fills it from GetNepseSummary, whose result is a
 * flow collected on the main dispatcher. Creation, onReloadClicked and onRefreshData all call
 * loadSummary, which launches a new coroutine in a scope built on viewModelJob; onCleared cancels
 * that job and so stops any running collection. Every emitted status goes through setState, which
 * copies the current state with only the named fields changed.
 */
package com.pelvavia.sections.nepse_summary.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelvavia.sections.nepse_summary.interactors.GetNepseSummary
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class NepseSummaryViewModel @Inject constructor(

    private val getNepseSummary: GetNepseSummary

): ViewModel() {

    /**
     * Starts in the loading state so observers get a value before the first emission arrives.
     */
    private val _viewState = MutableLiveData<SummaryViewState>(SummaryViewState.LOADING_STATE)
    val viewState: LiveData<SummaryViewState>
        get() = _viewState

    private val viewModelJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + viewModelJob)

    init {
        loadSummary()
    }

    fun onReloadClicked() {loadSummary()}
    fun onRefreshData() {loadSummary()}

    private fun loadSummary() {

        scope.launch {

            val result = getNepseSummary()

            result.collect {

                when(it) {

                    // Uninitialized clears the sector list and error but leaves marketSummary as
                    // it was.
                    Uninitialized -> setState { copy(isLoading = true, sectorSummary = emptyList(), error = null) }
                    is Loading -> setState { copy(isLoading = true) }
                    is Fail -> {
                        // A failure keeps whatever sector and market data the state already holds.
                        setState { copy(isLoading = false, error = it.error) }
                    }
                    is Success -> {
                        val summary = it()
                        setState { copy(isLoading = false, sectorSummary = summary.sectorSummary, marketSummary = summary.marketSummary) }
                    }
                }

            }
        }
    }

    /**
     * Fields a branch doesn't name carry over from the current state. The value is set at once on
     * the main thread, so the next reducer reads it.
     */
    private fun setState(reducer: SummaryViewState.() -> SummaryViewState) {
        _viewState.value = (_viewState.value ?: SummaryViewState.LOADING_STATE).reducer()
    }

    override fun onCleared() {
        viewModelJob.cancel()
        scope.cancel()
    }
}
