/*
 * Holds the margin lending calculator's screen state. fetchData resets that state to loading and
 * collects FetchAvgPrice's flow on the IO dispatcher. setData maps each Success or Fail into the
 * UiState exposed through uiState. getTotalAmount then reads the last fetched prices from that
 * state, so it returns a formatted zero until a fetch succeeds.
 */
package com.pelvavia.sections.calculator.marginlending.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.sections.calculator.marginlending.domain.AvgPrice
import com.pelvavia.sections.calculator.marginlending.interactor.FetchAvgPrice
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Success
import com.pelvavia.utility.Utility
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class MarginLendingCalculatorViewModel @Inject constructor(val fetchAvgPrice: FetchAvgPrice): ViewModel() {

   private val _uiState = MutableStateFlow(UiState(showLoading = true))
   val uiState: StateFlow<UiState> = _uiState.asStateFlow()

   private var fetchJob: Job? = null

   fun fetchData(companyCode: String) {
      viewModelScope.launch(Dispatchers.Main) {
         _uiState.update {
            it.copy(
               showLoading = true, showError = false, isSuccess = false, avgPrice = null
            )
         }
      }


      // Cancelling the earlier job stops a previous company's later emissions from replacing the
      // state for the newly requested one.
      fetchJob?.cancel()
      fetchJob = viewModelScope.launch(Dispatchers.IO) {
         fetchAvgPrice(companyCode).collect {
            setData(it)
         }
      }
   }

   /**
    * Loading emissions match neither branch and change nothing; the loading flag comes only from
    * the reset in fetchData.
    */
   private fun setData(async: Async<AvgPrice>) {
      if (async is Success) {
         val avgPrice = async.invoke()

         viewModelScope.launch(Dispatchers.Main) {
            _uiState.update {
               it.copy(
                  showLoading = false,
                  showError = false,
                  errorMsg = "",
                  isSuccess = true,
                  avgPrice = avgPrice,
               )
            }
         }
      } else if (async is Fail) {
         viewModelScope.launch(Dispatchers.Main) {
            _uiState.update {
               it.copy(
                  showLoading = false,
                  showError = true,
                  errorMsg = async.error.errorMessage,
                  isSuccess = false,
                  avgPrice = null
               )
            }
         }
      }
   }

   /**
    * Multiplies the units by the 180-day average and then by the percent, treating unparseable
    * input as 0. For example, units "10", an average of 500 and percent "40" give 10 × 500 = 5000,
    * then 5000 × 0.4 = 2000.
    */
   fun getTotalAmount(percent: String ,units: String): String {
      val amt = units.toDoubleOrNull() ?: 0.00
      val avgPrice = _uiState.value.avgPrice
      val avgPrice180Days = amt * (avgPrice?.avgPrice180Days ?: 0.00)
      val total = avgPrice180Days * ((percent.toDoubleOrNull() ?: 0.00) / 100)

      return Utility.getFormatteedRupeesWithoutRoundOff(total)
   }
}
