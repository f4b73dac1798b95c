/*
 * Reads a JSON string of sector-wise holdings from the saved arguments, parses it with Gson on the
 * IO dispatcher and publishes it through LiveData. Parsing runs at construction and again on
 * refreshData. Every state change goes through setState, which applies a copy lambda to the
 * current state on the main thread.
 */
package com.pelvavia.sections.portfolio.ui.portfoliovalue

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.sections.portfolio.data.SectorwiseMyPositionWrapper
import com.pelvavia.sections.portfolio.ui.myholding.presentation.MyHoldingViewState
import com.pelvavia.utility.GsonUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SectorwiseMyHoldingViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle
): ViewModel() {

    private val _viewState = MutableLiveData(MyHoldingViewState(true))
    val viewState: LiveData<MyHoldingViewState> = _viewState

    init {
        fetchData()
    }

    fun fetchData(): Job = viewModelScope.launch(Dispatchers.IO) {
        val myHoldingsArg = savedStateHandle.get<String>(SectorwiseMyPositionUnrealizedFragment.MY_POSITION)
        // With no argument stored, nothing is published and the initial state built with true
        // stays.
        myHoldingsArg?.let {
            val sectorwiseMyHoldingsResponse = GsonUtils.fromJson(myHoldingsArg, SectorwiseMyPositionWrapper::class.java)
            // Not loading, holdings from the argument, error cleared
            setState {
                copy(false, sectorwiseMyHoldingsResponse.list, null)
            }


        }
    }


    private fun setState(pendingState: MyHoldingViewState.() -> MyHoldingViewState) {
        viewModelScope.launch(Dispatchers.Main) {
            // LiveData.value must be set on the main thread; a null current value falls back to a
            // default state.
            _viewState.value = _viewState.value?.pendingState() ?: MyHoldingViewState().pendingState()
        }
    }



    /**
     * Empties the list first so old rows clear before the argument is parsed again.
     */
    fun refreshData(){
        setState {
            copy(data = ArrayList())
        }
        fetchData()
    }


}
