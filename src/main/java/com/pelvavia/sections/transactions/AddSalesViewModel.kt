/*
 * Drives a screen for adding or editing a share sale: it loads an existing sale record, fetches
 * the base price, balance quantity and commission rates, then derives the commission, tax and
 * profit figures and saves the sale. Two LiveData states are kept apart: one for the form and save
 * flow, one for the loaded record. Every remote call returns a flow of Async values, which private
 * set-functions fold into state through reducers run on the main thread. Loading the detail first
 * matters, because fetchRate compares input against it and the quantity check adds its quantity to
 * the balance.
 */
package com.pelvavia.sections.transactions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.models.BasePriceResponse
import com.pelvavia.data.remote.models.CommissionRateRequest
import com.pelvavia.data.remote.models.CommissionRateResponse
import com.pelvavia.data.remote.models.SaveSellRequest
import com.pelvavia.model.CompanyInfo
import com.pelvavia.sections.portfolio.data.SalesCalculatedDetail
import com.pelvavia.sections.transactions.domain.SalesRecord
import com.pelvavia.sections.transactions.interactors.FetchBasePrice
import com.pelvavia.sections.transactions.interactors.FetchCommissionRates
import com.pelvavia.sections.transactions.interactors.FetchSalesRecordDetail
import com.pelvavia.sections.transactions.interactors.GetCompanyId
import com.pelvavia.sections.transactions.interactors.SaveSalesRecord
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class AddSalesViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchCommissionRates: FetchCommissionRates,
    private val saveSalesRecord: SaveSalesRecord,
    private val getCompanyId: GetCompanyId,
    private val fetchBasePrice: FetchBasePrice,
    private val recordDetail: FetchSalesRecordDetail
) : ViewModel() {
    /**
     * Form state: loading flags, the last commission response, base price, balance quantity, save
     * outcome and any error.
     */
    private val _viewState = MutableLiveData(AddSalesViewState())
    val viewState = _viewState as LiveData<AddSalesViewState>

    /**
     * State of the record loaded by fetchData; its detail feeds the change check in fetchRate and
     * the quantity limit in submitClicked.
     */
    private val _detailViewState = MutableLiveData(DetailState())
    val detailViewState = _detailViewState as LiveData<DetailState>

    /**
     * Holding period used by the last commission fetch, seeded from the loaded record; fetchRate
     * refetches when the incoming value differs.
     */
    var holdingPeriodPrevious = ""

    fun refreshData() {

    }

    /**
     * Resets loading, error and success before reading the Async, so a Success still passes
     * briefly through isLoading = true; the stored commission is what getSalesGainTax and
     * submitClicked later read.
     */
    private fun setCommissionData(async: Async<CommissionRateResponse>) {
        setState { copy(isLoading = true, error = null, isSuccess = false) }
        when (async) {
            Uninitialized, is Loading -> {
                setState { copy(isLoading = true) }
            }

            is Fail -> {
                setState {
                    copy(
                        isLoading = false,
                        error = async.error,
                    )
                }
            }

            is Success -> {
                val commissionRate = async.invoke()
                setState {
                    copy(isLoading = false, commission = commissionRate, error = null)
                }

            }
        }

    }

    /**
     * Turns the base price response into basePrice and balanceQty, defaulting each to zero when
     * missing, so a missing balance allows no sale beyond the loaded record's own quantity.
     */
    private fun setBasePriceData(async: Async<BasePriceResponse>) {
        setState {
            copy(loadingBasePrice = true)

        }
        when (async) {
            Uninitialized, is Loading -> {
                setState {
                    copy(loadingBasePrice = true)

                }
            }

            is Fail -> {
                setState {
                    copy(
                        error = async.error,
                        loadingBasePrice = false,
                    )

                }
            }

            is Success -> {

                val basePrice = async.invoke()
                setState {
                    copy(
                        error = null,
                        basePrice = basePrice.price ?: 0.0,
                        balanceQty = basePrice.balanceQty?.toLong() ?: 0L,
                        loadingBasePrice = false,

                        )
                }


            }
        }

    }

    /**
     * Maps the save result: Loading only sets state when not already loading, and Success stores
     * the server's database message in error with code 0, next to isSuccess.
     */
    private fun setData(async: Async<com.pelvavia.data.remote.models.Success>) {
        when (async) {
            Uninitialized, is Loading -> {
                if (viewState.value?.isLoading != true) {
                    setState { copy(isLoading = true, error = null, isSuccess = false) }
                }
            }

            is Fail -> {
                setState {
                    copy(isLoading = false, error = async.error)
                }
            }

            is Success -> {
                val apiSuccess = async.invoke()
                setState {
                    copy(
                        isLoading = false,
                        isSuccess = apiSuccess.isDbSuccess ?: false,
                        error = ServerError(
                            errorMessage = apiSuccess.dbMessage,
                            code = 0
                        )

                    )
                }
            }
        }

    }

    /**
     * Reducers run inside a coroutine posted to the main thread, so the new state is not yet
     * visible to code that reads viewState.value right after calling this; a null current value is
     * replaced by a fresh default state before reducing.
     */
    private fun setState(reducer: AddSalesViewState.() -> AddSalesViewState) {
        viewModelScope.launch(Dispatchers.Main) {
            val newState = _viewState.value?.let { reducer(it) } ?: reducer(
                AddSalesViewState()
            )
            _viewState.value = newState
        }

    }

    /**
     * Same deferred, main-thread update as setState, applied to the detail state.
     */
    private fun setDetailState(reducer: DetailState.() -> DetailState) {
        viewModelScope.launch(Dispatchers.Main) {
            val newState = _detailViewState.value?.let { reducer(it) } ?: reducer(
                DetailState()
            )
            _detailViewState.value = newState
        }

    }

    /**
     * Works on a copy of the request; when commission rates are loaded, the derived price,
     * commission, tax and profit fields are filled in before the quantity check and the save.
     */
    fun submitClicked(sr: SaveSellRequest) {
        setState {
            copy(
                isLoading = true,
                error = null,
                isSuccess = false
            )
        }
        viewModelScope.launch(Dispatchers.IO) {
            var salesRecord = sr.copy()
            if (viewState.value?.commission != null) {
                // Worked example: computed amount 49767.5, tax 732.5625 and buy price 40000 give a
                // net receivable of 49034.9375, profit 9034.9375 and about 22.59 percent.
                val calculatedDetail: SalesCalculatedDetail = getSalesGainTax(salesRecord)
                val autoCalculatedNetReceivable =
                    calculatedDetail.amount - calculatedDetail.capitalGainTax
                val capitalGain = autoCalculatedNetReceivable - calculatedDetail.buyPrice
                val profitLossPercentage = (capitalGain / calculatedDetail.buyPrice) * 100

                // capitalGain keeps the pre-tax gain from getSalesGainTax, while profitAmount and
                // profitPercent use the after-tax figure.
                salesRecord = salesRecord.copy(
                    actualBuyPrice = calculatedDetail.buyPrice,
                    actualSellPrice = autoCalculatedNetReceivable,
                    brokerCommission = calculatedDetail.brokerCommAmt,
                    capitalGain = calculatedDetail.capitalGain,
                    sebonCommission = calculatedDetail.seboComm,
                    capitalGainTax = calculatedDetail.capitalGainTax,
                    profitAmount = capitalGain,
                    profitPercent = profitLossPercentage
                )


            }

            // The sold quantity may not exceed the record's own quantity plus the remaining balance
            if (salesRecord.quantity.toLong() <= ((detailViewState.value?.detail?.quantity?.toLong()
                    ?: 0L) + (viewState.value?.balanceQty ?: 0L))) {

                // Each emission of the save flow is folded into state by setData.
                withContext(Dispatchers.IO) {

                    saveSalesRecord.invoke(
                        salesRecord
                    ).collect {
                        setData(it)
                    }
                }

            } else {
                // Rejected before any request, e.g. selling 90 when the loaded record holds 50 and
                // the balance is 30 (limit 80).
                setState {
                    copy(
                        isLoading = false,
                        error = ServerError("Unable to save data.Please check your quantity", 0),
                        isSuccess = false
                    )
                }
            }

        }
    }

    /**
     * Runs only when all fields except holdingPeriod are non-empty and quantity and rate parse as
     * numbers; the company name is first resolved to an ID.
     */
    fun fetchRate(date: String, company: String, quantity: String, rate: String, holdingPeriod: String) {
        if (date.length > 0 && company.length > 0 && quantity.length > 0 && rate.length > 0 &&
            quantity.toLongOrNull() != null && rate.toDoubleOrNull() != null) {
            viewModelScope.launch(Dispatchers.IO) {
                getCompanyId.invoke(company).collect { companyInfo: CompanyInfo ->
                    // Skip the request when nothing changed compared to the loaded record
                    if (detailViewState.value?.detail?.let {
                            // With no loaded detail the let yields null, and null != false lets
                            // the fetch go ahead; with a detail, the fetch is skipped only when
                            // company, date, quantity, rate and holding period all match it.
                            companyInfo.companyId != it.companyId ||
                                    date != it.transactionDate ||
                                    it.quantity != quantity.toIntOrNull() ||
                                    rate.toDouble() != it.sellPrice || (holdingPeriod != holdingPeriodPrevious)
                        } != false) {
                        // Amount is rate times quantity, e.g. 500.0 × 100 gives 50000.0.
                        val globalCommissionRateRequest = CommissionRateRequest(
                            amount = rate.toDouble() * quantity.toLong(),
                            companyId = companyInfo.companyId.toString(),
                            billDate = date,
                            holdingPeriod = holdingPeriod
                        )

                        fetchCommissionRates.invoke(
                            globalCommissionRateRequest
                        )
                            .collect { commissionData ->
                                setCommissionData(commissionData)
                            }
                        // Set only after the commission flow finishes collecting, so the next call
                        // compares against this holding period.
                        holdingPeriodPrevious = holdingPeriod
                    }
                }
            }


        }


    }


    /**
     * Returns a default SalesCalculatedDetail when no commission is loaded. Example: 100 shares at
     * 500 give 50000; a 0.4 broker rate gives 200 (raised to the minimum if below it), a 0.015
     * SEBON rate gives 7.5, buy price at base 400 is 40000, a DP fee of 25 leaves 49767.5, gain
     * 9767.5, and a 7.5 tax rate gives 732.5625.
     */
    fun getSalesGainTax(salesRecord: SaveSellRequest): SalesCalculatedDetail {
        var detail = SalesCalculatedDetail()
        viewState.value?.let {
            if (it.commission != null) {
                val transactionAmount = salesRecord.quantity.toLong() * salesRecord.sellPrice
                var brokerCommAmt = transactionAmount * it.commission.brokerCommRate / 100
                if (brokerCommAmt < it.commission.minBrokerCommRate) brokerCommAmt = it.commission.minBrokerCommRate

                val seboComm = transactionAmount * it.commission.sebonCommRate / 100
                val buyPrice = salesRecord.quantity.toLong() * salesRecord.basePrice
                val amount = transactionAmount - brokerCommAmt - seboComm - salesRecord.dpFee
                val capitalGain = amount - buyPrice

                detail = detail.copy(
                    brokerCommAmt = brokerCommAmt,
                    seboComm = seboComm,
                    buyPrice = buyPrice,
                    amount = amount,
                    capitalGain = capitalGain,
                    capitalGainTax = if (capitalGain > 0) capitalGain * it.commission.indCgtRate / 100 else 0.0,
                    grossSell = transactionAmount
                )

            }
        }
        return detail

    }

    /**
     * An empty symbol does nothing; otherwise each resolved company ID drives a base price fetch
     * for the given holding period.
     */
    fun fetchBaseRate(companySymbol: String, holdingPeriod: String) {
        viewModelScope.launch(Dispatchers.IO) {
            if (companySymbol.isNotEmpty()) {
                getCompanyId.invoke(
                    companySymbol
                ).collect { companyInfo: CompanyInfo ->
                    fetchBasePrice.invoke(companyInfo.companyId, holdingPeriod)
                        .collectLatest { base ->
                            setBasePriceData(base)
                        }
                }
            }
        }


    }


    /**
     * Resolves the company code to its ID and hands the request on; submitClicked starts its own
     * coroutine for each resolved company.
     */
    fun startSalesDataSaveApiCall(
        salesRecord: SaveSellRequest,
        companyCode: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            getCompanyId.invoke(
                companyCode
            ).collect { companyInfo: CompanyInfo ->

                submitClicked(salesRecord.copy(companyId = companyInfo.companyId))

            }

        }

    }

    /**
     * Like the other set-functions, it first marks the detail state before reading the Async.
     */
    private fun setDetailData(async: Async<SalesRecord>) {
        setDetailState { copy(isInit = true) }
        when (async) {
            Uninitialized, is Loading -> {
                setDetailState { copy(isInit = true) }
            }

            is Fail -> {
                setDetailState {
                    copy(
                        isInit = false,
                        error = async.error
                    )
                }
            }

            is Success -> {
                val detail = async.invoke()
                // Seeds the previous holding period so fetchRate does not refetch for an unchanged
                // one.
                holdingPeriodPrevious = detail.holdingPeriod

                setDetailState {
                    // Positional arguments follow DetailState's declared field order.
                    copy(false, true, detail, null)
                }
            }
        }


    }

    /**
     * Loads the record by ID and folds each emission into the detail state.
     */
    fun fetchData(id: Int) {
        viewModelScope.launch(
            Dispatchers.IO
        ) {
            recordDetail.invoke(id).collect {
                setDetailData(it)
            }
        }
    }

    /**
     * Fetches rates straight from a loaded record, without the company lookup or change check that
     * fetchRate performs.
     */
    fun initialRates(salesRecord: SalesRecord) {
        viewModelScope.launch(Dispatchers.IO) {
            val globalCommissionRateRequest = CommissionRateRequest(
                amount = salesRecord.quantity * salesRecord.sellPrice,
                companyId = salesRecord.companyId.toString(),
                billDate = salesRecord.transactionDate,
                holdingPeriod = salesRecord.holdingPeriod
            )

            fetchCommissionRates.invoke(
                globalCommissionRateRequest
            ).collect { commissionData ->
                setCommissionData(commissionData)
                // After each commission emission, sets updateListener so observers of the detail
                // state are signalled once rates have arrived.
                setDetailState { copy(false, false, updateListener = true) }
            }

        }


    }


}
