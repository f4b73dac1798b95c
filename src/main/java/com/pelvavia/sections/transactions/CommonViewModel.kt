/*
 * Loads share types and then companies into one view state exposed as LiveData, and also tracks
 * the logged-in user. When the view model is created, it marks the state as loading and starts an
 * IO coroutine. That coroutine collects the share-type stream first, and only when that collection
 * returns does it collect the company stream. Each emission is folded into the state by setState,
 * which applies a reducer on the main thread.
 */
package com.pelvavia.sections.transactions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.common.usecase.FetchCompanies
import com.pelvavia.common.usecase.FetchShareType
import com.pelvavia.model.CompanyInfo
import com.pelvavia.model.ShareType
import com.pelvavia.sections.login.domain.model.LoggedInUser
import com.pelvavia.sections.login.domain.usecase.ClearAllSavedData
import com.pelvavia.sections.login.domain.usecase.ClearUserData
import com.pelvavia.sections.login.domain.usecase.GetLoggedInUser
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CommonViewModel @Inject constructor(
    private val fetchCompanies: FetchCompanies,
    private val fetchShareType: FetchShareType,
    private val getLoggedInUser: GetLoggedInUser,
    private val clearAllSavedData: ClearAllSavedData,
    private val clearUserData: ClearUserData,
) : ViewModel() {


    private val _loggedInUser = MutableLiveData<LoggedInUser>()
    var loggedInUser: LiveData<LoggedInUser> = _loggedInUser


    private val _detailViewState = MutableLiveData<DetailViewState>()
    var viewState: LiveData<DetailViewState> = _detailViewState


    init {
        setInitialData()
    }


    private fun setInitialData() {
        setState {
            DetailViewState(isLoading = true)
        }
        viewModelScope.launch(Dispatchers.IO) {
            fetchShareType()
                .collect { setShareData(it) }
            fetchCompanies().collect { setData(it) }

        }
    }

    private fun setData(async: Async<List<CompanyInfo>>) {
        // Every emission first flags loading. For Fail and Success, the reducer launched next on
        // the main thread replaces that flag.
        setState { copy(isLoading = true) }
        when (async) {
            Uninitialized -> setState { copy(isLoading = true) }
            is Loading -> setState { copy(isLoading = true) }
            is Fail -> {
                setState { copy(isLoading = false, error = async.error) }
            }
            is Success -> {
                val list = async.invoke()
                setState {
                    copy(isLoading = false, companyList = list, error = null , isSuccess = true)
                }
            }
        }
    }


    private fun setShareData(async: Async<List<ShareType>>) {

        when (async) {
            Uninitialized -> setState { copy(isLoading = true) }
            is Loading -> setState { copy(isLoading = true) }
            is Fail -> {
                setState { copy(isLoading = false, error = async.error) }
            }
            is Success -> {
                val list = async.invoke()
                setState {
                    // Share types whose name is "sell" in any letter case are dropped, so "SELL"
                    // and "Sell" are removed while "Buy" is kept.
                    copy(isLoading = false, shareList = list.filterNot { it.shareTypeName.equals("sell",true) }, error = null , isSuccess = true)
                }
            }
        }
    }


    /**
     * The reducer runs against the current state, or a default DetailViewState if none is set yet.
     * It runs inside a main-thread coroutine, so callers on the IO dispatcher never write the
     * LiveData directly.
     */
    private fun setState(reducer: DetailViewState.() -> DetailViewState) {
        viewModelScope.launch(Dispatchers.Main) {
            _detailViewState.value = (_detailViewState.value ?: DetailViewState()).reducer()
        }
    }


    fun getUserData() = viewModelScope.launch(Dispatchers.IO) {
        val user = getLoggedInUser()
        withContext(Dispatchers.Main) {
            _loggedInUser.value = user
        }
    }


    /**
     * The null user is published only after both clear calls have returned.
     */
    fun logoutUser() = viewModelScope.launch(Dispatchers.IO) {
        clearAllSavedData()
        clearUserData()
        withContext(Dispatchers.Main){
            _loggedInUser.value = null
        }
    }

    /**
     * Returns null while share types are still loading, when no id matches, or for a "sell" type,
     * because that type was filtered out of the list.
     */
    fun getShareType(shareTypeID: Int): ShareType? =
        viewState.value?.shareList?.firstOrNull { it.shareTypeId == shareTypeID }



}
