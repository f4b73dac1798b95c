/*
 * Computes the commission for a share purchase and saves purchase records, publishing loading,
 * error, success, commission and the saved record through one LiveData of AddPurchaseViewState.
 * fetchRate checks the form strings, resolves the company id, requests commission rates and stores
 * the result in the state. submitClicked prices the purchase. For shareTypeID 1 it reads the
 * commission that fetchRate stored, so fetchRate must have succeeded first. Saving resolves the
 * company id again and sends the record, and every state change goes through setState.
 */
package com.pelvavia.sections.transactions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.models.CommissionRateRequest
import com.pelvavia.data.remote.models.CommissionRateResponse
import com.pelvavia.sections.transactions.domain.PurchaseRecord
import com.pelvavia.sections.transactions.interactors.FetchCommissionRates
import com.pelvavia.sections.transactions.interactors.GetCompanyId
import com.pelvavia.sections.transactions.interactors.SavePurchaseRecord
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddPurchaseViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchCommissionRates: FetchCommissionRates,
    private val savePurchaseRecord: SavePurchaseRecord,
    private val getCompanyId: GetCompanyId
) : ViewModel() {

    private val _viewState = MutableLiveData(AddPurchaseViewState())
    val viewState: LiveData<AddPurchaseViewState> = _viewState

    /**
     * Maps each emission of the commission request onto the state, keeping the received
     * CommissionRateResponse for submitClicked to read later.
     */
    private fun setCommissionData(data: Async<CommissionRateResponse>) {
        setState { copy(isLoading = true) }
        when (data) {
            Uninitialized -> setState { copy(isLoading = true, error = null) }
            is Loading -> setState { copy(isLoading = true, error = null) }
            is Fail -> setState { copy(isLoading = false, error = data.error) }
            is Success -> data().let { rate ->
                setState {
                    copy(
                        isLoading = false,
                        commission = rate,
                        error = null
                    )
                }
            }
        }
    }

    /**
     * Puts the form into the state before saving, then sends the request built with the resolved
     * company id on IO and passes each emission to setData.
     */
    private suspend fun savePurchaseRecordInServer(data: PurchaseRecord) {
        val company = data.company
        getCompanyId(company).collect { companyId ->
            setState { copy(isLoading = false, error = null, isSuccess = false, purchaseRecord = data) }
            withContext(Dispatchers.IO) {
                savePurchaseRecord(
                    data.request(companyId.companyId)
                ).collect {
                    setData(it)
                }
            }
        }
    }

    /**
     * Success here is the server result model, unlike the Async Success matched below.
     */
    private fun setData(data: Async<com.pelvavia.data.remote.models.Success>) {
        setState { copy(isLoading = true) }
        when (data) {
            Uninitialized -> setState { copy(isLoading = true) }
            is Loading -> setState { copy(isLoading = true) }
            is Fail -> setState { copy(isLoading = false, error = data.error) }
            is Success -> data().let { result ->
                setState {
                    // A successful call still fills error with the server's dbMessage and code 0,
                    // and isSuccess comes from isDbSuccess, so the UI can show the message even
                    // when the save succeeded.
                    copy(
                        isLoading = false,
                        error = ServerError(result.dbMessage, 0),
                        isSuccess = result.isDbSuccess
                    )
                }
            }
        }
    }

    /**
     * Callers run on Dispatchers.IO, so each reducer is launched on Main, where LiveData.value can
     * be set. If no value exists yet, the reducer is applied to a fresh default state.
     */
    private fun setState(reducer: AddPurchaseViewState.() -> AddPurchaseViewState) {
        viewModelScope.launch(Dispatchers.Main) {
            _viewState.value = _viewState.value?.reducer() ?: AddPurchaseViewState().reducer()
        }
    }

    fun refreshData() {
    }

    fun fetchRate(
        date: String,
        company: String,
        quantity: String,
        rate: String
    ) {
        // Any empty field, a quantity that is not a Long or a rate that is not a Double returns
        // with no request and no state change.
        if (date.isNotEmpty() && company.isNotEmpty() && quantity.isNotEmpty() && rate.isNotEmpty() &&
            quantity.toLongOrNull() != null && rate.toDoubleOrNull() != null) {
            viewModelScope.launch(Dispatchers.IO) {
                // amount is the rate times the quantity, for example rate "250.5" and quantity
                // "10" give 2505.0.
                getCompanyId.invoke(company).collect { companyId ->
                    val data = CommissionRateRequest(
                        amount = rate.toDouble() * quantity.toLong(),
                        companyId = companyId.companyId.toString(),
                        billDate = date
                    )
                    // collectLatest cancels handling of an older emission once a newer one
                    // arrives.
                    fetchCommissionRates(data).collectLatest { commission ->
                        setCommissionData(commission)
                    }
                }
            }
        }
    }

    fun submitClicked(purchaseRecordForm: PurchaseRecord) {
        setState { copy(isLoading = true, error = null, isSuccess = false) }
        viewModelScope.launch(Dispatchers.IO) {
            val purchaseCost =
                (purchaseRecordForm.purchasedQuantity * purchaseRecordForm.price)
            // For other share types no commission is added: 10 units at 200 give an actualBuyPrice
            // of 2000.
            if (purchaseRecordForm.shareTypeID != 1) {
                purchaseRecordForm.actualBuyPrice = purchaseCost
                savePurchaseRecordInServer(purchaseRecordForm)
            } else {
                // If no commission is in the state, this block is skipped, so nothing is saved and
                // isLoading stays true. Otherwise the broker rate is a percentage of the cost with
                // a floor: 0.4 of 2000 gives 8, and a minimum of 10 raises it to 10.
                _viewState.value?.commission?.let { commission ->
                    val brokerComRate =
                        (commission.brokerCommRate * purchaseCost / 100).let { comRat ->
                            if (comRat < commission.minBrokerCommRate) commission.minBrokerCommRate
                            else comRat
                        }

                    // The SEBON rate is also a percentage, so 0.015 of 2000 gives 0.3.
                    val sebonComRate = commission.sebonCommRate * purchaseCost / 100

                    // Continuing the example with a dematfee of 25 gives 2000 + 10 + 0.3 + 25 =
                    // 2035.3.
                    val totalCost =
                        purchaseCost + brokerComRate + sebonComRate + purchaseRecordForm.dematfee

                    //set data
                    purchaseRecordForm.brokerCommision = brokerComRate
                    purchaseRecordForm.sebonCommision = sebonComRate
                    purchaseRecordForm.actualBuyPrice = totalCost
                    purchaseRecordForm.purchaseAmount = purchaseCost

                    // A purchase amount of zero or less is not sent and is reported as an error
                    // instead.
                    if (purchaseRecordForm.purchaseAmount > 0)
                        savePurchaseRecordInServer(purchaseRecordForm)
                    else {
                        setState {
                            copy(
                                isLoading = false,
                                error = ServerError("Unable to save data", 0),
                                isSuccess = false
                            )
                        }
                    }
                }
            }
        }
    }
}
