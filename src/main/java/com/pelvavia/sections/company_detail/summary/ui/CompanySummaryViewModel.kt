/*
 * Loads the company summary for the company code held in the saved state and exposes it as
 * LiveData for the screen. On creation a fetch starts on the IO dispatcher. Each Async value the
 * fetch emits is turned by loadSummary into a reducer over the current view state. setStateSummary
 * applies that reducer on the main thread, and refreshing starts another collection the same way.
 */
package com.pelvavia.sections.company_detail.summary.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvavia.sections.company_detail.summary.CompanyGraphViewState
import com.pelvavia.sections.company_detail.summary.CompanySummaryViewState
import com.pelvavia.sections.company_detail.summary.domain.CompanySummary
import com.pelvavia.sections.company_detail.summary.interactors.FetchCompanySummary
import com.pelvavia.sections.index_subindex.domain.IndexInfo
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CompanySummaryViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchCompanySummary: FetchCompanySummary
) :
    ViewModel() {

    private val _viewState = MutableLiveData(CompanySummaryViewState(isLoading = true))
    val viewState: LiveData<CompanySummaryViewState> = _viewState

    private val _viewStateGraph = MutableLiveData(CompanyGraphViewState(isLoading = true))
    val viewStateSubIndex: LiveData<CompanyGraphViewState> = _viewStateGraph

    /**
     * An absent "CompanyCode" entry becomes an empty string, which is still passed to the fetch.
     */
    val companyCode = savedStateHandle.get<String>("CompanyCode") ?: ""

    /**
     * Kotlin runs initializers in textual order, so this block must stay below companyCode or it
     * would fetch with an unassigned code.
     */
    init {
        fetchData()
    }

    fun fetchData() {
        // Each call launches a separate collection and does not cancel any earlier one.
        viewModelScope.launch(Dispatchers.IO) {
            fetchCompanySummary(companyCode).collect(this@CompanySummaryViewModel::loadSummary)
        }
    }

    private fun loadSummary(summary: Async<CompanySummary>) {
        when (summary) {
            Uninitialized -> setStateSummary {
                copy(isLoading = true, error = null, data = null)
            }
            is Loading -> setStateSummary {
                // Only the flag changes, so existing data and error stay visible while reloading.
                copy(isLoading = true)

            }
            is Fail -> setStateSummary {
                // Previous data is kept, so a failed refresh shows the error alongside the last
                // good summary.
                copy(isLoading = false, error = summary.error)
            }
            is Success -> setStateSummary {
                copy(isLoading = false, error = null, data = summary())
            }
        }
    }

    private fun setStateSummary(reduce: CompanySummaryViewState.() -> CompanySummaryViewState) {
        // loadSummary runs on the IO dispatcher, and LiveData's value setter must be called on the
        // main thread.
        viewModelScope.launch(Dispatchers.Main) {
            // The current value is read inside the main-thread coroutine, so each reducer builds
            // on the result of the one dispatched before it.
            val value = _viewState.value ?: CompanySummaryViewState()
            _viewState.value = value.reduce()
        }
    }

    fun refreshData() {
        fetchData()
    }

    private fun setSubIndexData(async: Async<List<IndexInfo>>) {
    }
}
