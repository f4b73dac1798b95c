/*
 * Keeps the screen state for one purchase record's detail view and its delete action. Loading goes
 * through fetchData into setDetailData, which turns each Async value into a
 * PurchaseDetailViewState. Deleting goes through deleteItem into setData, which turns each result
 * into a CommonViewState. Both flows are collected on the IO dispatcher, but every state write is
 * posted to the main dispatcher through setDetailState or setState.
 */
package com.pelvavia.sections.transactions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvavia.common.model.PagingInfo
import com.pelvavia.data.remote.models.Success
import com.pelvavia.sections.transactions.domain.PurchaseRecord
import com.pelvavia.sections.transactions.interactors.DeletePurchaseRecord
import com.pelvavia.sections.transactions.interactors.FetchPurchaseRecordDetail
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Uninitialized

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PurchaseDetailViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val deletePurchaseRecords: DeletePurchaseRecord,
    private val fetchPurchaseRecordDetail: FetchPurchaseRecordDetail
) :
    ViewModel() {

    private var pagingInfo: PagingInfo? = null

    private val _viewState = MutableLiveData(
        CommonViewState(
            isLoading = false
        )
    )
    val viewState: LiveData<CommonViewState> = _viewState


    /**
     * Starts with isLoading true, so the screen shows loading before the first fetch emits.
     */
    private val _detailViewState: MutableLiveData<PurchaseDetailViewState?> = MutableLiveData(
        PurchaseDetailViewState(
            isLoading = true
        )
    )
    val detailViewState: LiveData<PurchaseDetailViewState?> = _detailViewState


    /**
     * Each call launches a new collection in viewModelScope, which is cancelled when the ViewModel
     * is cleared.
     */
    fun fetchData(id: Int, shareType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            fetchPurchaseRecordDetail.invoke(id, shareType).collect {
                setDetailData(it)
            }

        }
    }

    /**
     * A Success whose isDbSuccess is false sets isError true and isSuccess false, and leaves error
     * null.
     */
    internal fun setData(async: Async<Success>) {
        setState { copy(isLoading = true) }
        when (async) {
            Uninitialized -> {
                setState {
                    copy(
                        isLoading = true
                    )
                }
            }

            is Loading -> {
                setState {
                    copy(
                        isLoading = true
                    )
                }
            }

            is Fail -> {
                setState {
                    copy(
                        isLoading = false,
                        error = async.error
                    )
                }
            }

            is com.pelvavia.utility.Success -> {
                // invoke() unwraps the value carried by the Success.
                val success = async.invoke()
                setState {
                    copy(
                        isLoading = false,
                        isSuccess = success.isDbSuccess,
                        error = null,
                        isError = !success.isDbSuccess
                    )
                }
            }
        }
    }

    /**
     * Reads the current value on the main thread when the posted block runs, or a default state if
     * it is null. Each posted lambda therefore applies to whatever earlier updates left behind.
     */
    private fun setDetailState(newState: PurchaseDetailViewState.() -> PurchaseDetailViewState) {
        viewModelScope.launch(Dispatchers.Main) {
            _detailViewState.value =
                (detailViewState.value ?: PurchaseDetailViewState()).newState()
        }
    }

    private fun setState(newState: CommonViewState.() -> CommonViewState) {
        viewModelScope.launch(Dispatchers.Main) {
            _viewState.value = (viewState.value ?: CommonViewState()).newState()
        }
    }

    /**
     * On Fail, the earlier detail is kept and only error is set. On Success, error is cleared and
     * detail is replaced.
     */
    internal fun setDetailData(async: Async<PurchaseRecord>) {
        setDetailState { copy(isLoading = true) }
        when (async) {
            Uninitialized -> {
                setDetailState { copy(isLoading = true) }
            }

            is Loading -> {
                setDetailState { copy(isLoading = true) }
            }

            is Fail -> {
                setDetailState { copy(isLoading = false, error = async.error) }
            }

            is com.pelvavia.utility.Success -> {
                setDetailState {
                    copy(
                        isLoading = false,
                        error = null,
                        detail = async.invoke()
                    )
                }
            }
        }
    }


    /**
     * Starts another collection without cancelling an earlier one, so both may write into the same
     * state.
     */
    fun refreshData(id: Int, shareType: String) {
        fetchData(id, shareType)
    }

    /**
     * Loading is set before the delete starts, and every emission from the delete flow is passed
     * to setData.
     */
    fun deleteItem(id: Int, shareType: String) {
        setState { copy(isLoading = true) }
        viewModelScope.launch(Dispatchers.IO) {
            deletePurchaseRecords.invoke(id, shareType).collect {
                setData(it)
            }
        }
    }
}
