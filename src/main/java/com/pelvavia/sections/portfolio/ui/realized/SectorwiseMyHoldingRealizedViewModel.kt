/*
 * Builds screen state from a JSON string saved under "key_my_position", which is parsed with Gson
 * on the IO dispatcher and published as a list through viewState. Every write to viewState goes
 * through setState, which applies a copy reducer on the main thread. The logged-in user is loaded
 * only when getUserData is called.
 */
package com.pelvavia.sections.portfolio.ui.realized

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.sections.login.domain.model.LoggedInUser
import com.pelvavia.sections.login.domain.usecase.GetLoggedInUser
import com.pelvavia.sections.portfolio.data.SectorwiseMyPositionRealizedWrapper
import com.pelvavia.utility.GsonUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SectorwiseMyHoldingRealizedViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val getLoggedInUser: GetLoggedInUser
) : ViewModel() {


    /**
     * Starts out loading, and stays loading if the saved key is absent, because fetchData then
     * returns without calling setState.
     */
    private val _viewState = MutableLiveData(MyHoldingRealizedViewState(isLoading = true))
    val viewState: LiveData<MyHoldingRealizedViewState> = _viewState

    private val _loggedInUser = MutableLiveData<LoggedInUser>()
    var loggedInUser: LiveData<LoggedInUser> = _loggedInUser


    init {
        fetchData()
    }

    fun getUserData(): Job = viewModelScope.launch(Dispatchers.IO) {
        val user = getLoggedInUser()
        withContext(Dispatchers.Main) {
            _loggedInUser.value = user
        }
    }

    fun fetchData() = viewModelScope.launch(Dispatchers.IO) {
        val data = savedStateHandle.get<String>("key_my_position") ?: return@launch
        val position = GsonUtils.fromJson(
                data, SectorwiseMyPositionRealizedWrapper::class.java
        )
        setState { copy(isLoading = false, data = position.list, error = null) }
    }


    private fun setState(reducer: MyHoldingRealizedViewState.() -> MyHoldingRealizedViewState) {
        viewModelScope.launch(Dispatchers.Main) {
            _viewState.value = (_viewState.value ?: MyHoldingRealizedViewState()).reducer()
        }
    }

    fun refreshData() {
        // Empties the list; fetchData then parses the same saved string again, so the list is
        // refilled with the same data whenever the key is present.
        setState { copy(data = arrayListOf()) }
        fetchData()
    }
}
