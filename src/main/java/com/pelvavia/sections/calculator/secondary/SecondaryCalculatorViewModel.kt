/*
 * Turns calculator inputs into commission-rate requests, keeps the responses in a LiveData view
 * state, and derives broker and SEBON charges from them. fetchRatePurchase and fetchRateSales
 * build requests on the IO dispatcher, and each Async result they collect passes through
 * setCommissionData, which queues state reducers through setState onto the main dispatcher. The
 * charge helpers read whatever response is currently stored, so they return "-" or 0.0 until a
 * matching Success has arrived.
 */
package com.pelvavia.sections.calculator.secondary

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvavia.data.remote.models.CommissionRateRequest
import com.pelvavia.data.remote.models.CommissionRateResponse
import com.pelvavia.sections.transactions.interactors.FetchBasePrice
import com.pelvavia.sections.transactions.interactors.FetchCommissionRates
import com.pelvavia.sections.transactions.interactors.GetCompanyId
import com.pelvavia.utility.Async
import com.pelvavia.utility.DateUtility
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized

import java.util.Calendar

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class SecondaryCalculatorViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    internal val fetchCommissionRates: FetchCommissionRates,
    private val getCompanyId: GetCompanyId,
    private val fetchBasePrice: FetchBasePrice,
) : ViewModel() {

    /**
     * Written only inside setState coroutines on the main dispatcher; observers see each reduced
     * copy.
     */
    private val _viewState = MutableLiveData(ViewState())
    val viewState: LiveData<ViewState> = _viewState

    var holdingPeriodPrevious: String = ""

    // ACTION_TYPE_BUY stores the rates as purchase commission, anything else as sales commission
    private fun setCommissionData(async: Async<CommissionRateResponse>, transactionType: Int) {
        // Every result first resets the flags; only a purchase Success sets isSuccess back to true.
        setState { copy(isLoading = true, error = null, isSuccess = false) }
        // Uninitialized and Loading keep the spinner on, while Fail turns it off and exposes the
        // error.
        when (async) {
            Uninitialized, is Loading -> setState { copy(isLoading = true) }
            is Fail -> setState { copy(isLoading = false, error = async.error) }
            is Success -> {
                val result = async.invoke()
                setState {
                    // A sales Success leaves isSuccess false; in fetchRateSales the collector sets
                    // it afterwards.
                    if (transactionType == SecondaryCalculatorFragment.ACTION_TYPE_BUY) {
                        copy(isLoading = false, commissionPurchase = result, error = null, isSuccess = true)
                    } else {
                        copy(isLoading = false, commissionSales = result, error = null)
                    }
                }
            }
        }
    }

    /**
     * Each call launches its own main-thread coroutine, so reducers can be queued from IO
     * coroutines and still touch _viewState on the main thread.
     */
    private fun setState(reducer: ViewState.() -> ViewState) {
        viewModelScope.launch(Dispatchers.Main) {
            // A null value falls back to a fresh default ViewState before the reducer applies.
            val newState = reducer(_viewState.value ?: ViewState())
            _viewState.value = newState
        }
    }

    fun fetchRatePurchase(quantity: String, rate: String, transactionType: Int) {
        // If either field is empty, nothing is requested and the state is left untouched.
        if (quantity.isNotEmpty() && rate.isNotEmpty()) {
            setState { copy(isLoading = true) }
            viewModelScope.launch(Dispatchers.IO) {
                val date = DateUtility.getSimpleDateFormatFromUnixDate(Calendar.getInstance().timeInMillis)
                // The request amount is the trade value; for example, rate "250.5" and quantity
                // "10" give 2505.0.
                val requestPurchase = rate.toDouble() * quantity.toLong()
                fetchCommissionRates(
                    CommissionRateRequest(
                        requestPurchase,
                        "0",
                        billDate = date
                    )
                ).collect { setCommissionData(it, transactionType) }
            }
        }
    }

    fun fetchRateSales(quantity: String, purchasePrice: String, sellingPrice: String, holdingPeriod: String) {
        if (quantity.isNotEmpty() && purchasePrice.isNotEmpty() && sellingPrice.isNotEmpty()) {
            setState { copy(isLoading = true) }
            viewModelScope.launch(Dispatchers.IO) {
                val date = DateUtility.getSimpleDateFormatFromUnixDate(Calendar.getInstance().timeInMillis)
                val requestPurchase = purchasePrice.toDouble() * quantity.toLong()
                // For example, purchase 100, selling 120 and quantity 5 give 500.0 and 600.0, and
                // both requests share the date and holding period.
                val requestSell = sellingPrice.toDouble() * quantity.toLong()
                val requestSale = CommissionRateRequest(requestSell, "0", billDate = date, holdingPeriod = holdingPeriod)
                val requestPurchaseData = CommissionRateRequest(requestPurchase, "0", billDate = date, holdingPeriod = holdingPeriod)

                val enqueueFlow = fetchCommissionRates(requestSale)
                val purchaseEnqueFlow = fetchCommissionRates(requestPurchaseData)

                // combine waits until both flows have emitted, then runs again with the latest
                // pair whenever either emits, storing the purchase result as purchase commission
                // and the sale result as sales commission.
                purchaseEnqueFlow.combine(enqueueFlow) { purchaseCharge: Async<CommissionRateResponse>, calculateCharge: Async<CommissionRateResponse> ->
                    setCommissionData(purchaseCharge, SecondaryCalculatorFragment.ACTION_TYPE_BUY)
                    setCommissionData(calculateCharge,SecondaryCalculatorFragment.ACTION_TYPE_SELL)
                }.collect {
                    // This runs after the reducers queued in the combine block, so it finishes a
                    // round by setting isSuccess to true.
                    setState { copy(isLoading = false, isSuccess = true) }
                }
            }
        }
    }

    /**
     * Returns the rate label and the broker charge; with rate 0.4 and minimum 10, amount 100000
     * gives ("0.4", 400.0), while amount 1000 gives 4.0, which is raised to the minimum, giving
     * ("-", 10.0).
     */
    fun getBrokerCommission(amount: Double, isPurchase: Boolean): Pair<String, Double>{
        return if(isPurchase) {
            viewState.value?.commissionPurchase?.let {
                var broker = "-"
                val commision = it.brokerCommRate.toString()
                var brokerCharge = amount * it.brokerCommRate / 100
                if(brokerCharge < it.minBrokerCommRate){
                    brokerCharge = it.minBrokerCommRate
                } else{
                    broker = commision
                }
                Pair(broker, brokerCharge)
            } ?: Pair("-", 0.0)
        } else {
            // The same percentage-with-minimum rule as above, applied to the stored sales
            // response.
            viewState.value?.commissionSales?.let {
                var broker = "-"
                val commision = it.brokerCommRate.toString()
                var brokerCharge = amount * it.brokerCommRate / 100
                if(brokerCharge < it.minBrokerCommRate){
                    brokerCharge = it.minBrokerCommRate
                } else{
                    broker = commision
                }
                Pair(broker, brokerCharge)
            } ?: Pair("-", 0.0)
        }
    }

    /**
     * Always reads the purchase response, even for a sale; for example, amount 100000 at rate
     * 0.015 gives 15.0, and no stored response gives 0.0.
     */
    fun getSebonCommission(amount: Double): Double{
        return viewState.value?.commissionPurchase?.let {
            amount * it.sebonCommRate / 100
        } ?: 0.0
    }

    /**
     * quantity is widened to Double, so 5 shares at 120.0 give 600.0.
     */
    fun getAmount(quantity: Long, sellingPrice: Double): Double{
        return sellingPrice * quantity
    }
}
