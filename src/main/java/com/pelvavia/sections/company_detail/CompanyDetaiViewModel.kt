/*
 * Adds a company's stock to the user's watchlist from the company detail screen and reports the
 * outcome with toasts. addWatchList looks up the company id for the stock symbol, then reads the
 * current login state. A logged-out user gets a prompt. Otherwise every state emitted by the
 * watchlist call goes through setData, which shows a message and clears user data on a 401
 * failure.
 */
package com.pelvavia.sections.company_detail

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.data.remote.models.Success
import com.pelvavia.sections.login.domain.usecase.ClearUserData
import com.pelvavia.sections.login.domain.usecase.GetIsUserLoggedIn
import com.pelvavia.sections.transactions.interactors.GetCompanyId
import com.pelvavia.sections.watchlist.interactor.AddWatchList
import com.pelvavia.utility.Async
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

@HiltViewModel
class CompanyDetaiViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val addWatchList: AddWatchList,
    @ApplicationContext private val applicationContext: Context,
    private val clearUserData: ClearUserData,
    private val isUserLoggedIn: GetIsUserLoggedIn,
    private val getCompanyId: GetCompanyId

) : ViewModel() {

    /**
     * A missing "fragmentType" argument falls back to 0.
     */
    val categoryType: Int = savedStateHandle.get<Int>("fragmentType") ?: 0

    private val scope = CoroutineScope(SupervisorJob())

    var mdpModuleUrl: String = ""
    private fun setData(
        task: Async<Success>
    ) {
        // Only Success yields a payload; Loading, Uninitialized and Fail all give null, so no
        // toast is shown for them.
        val result = when (task) {
            is com.pelvavia.utility.Fail -> {
                // A 401 error clears the stored user data on the IO dispatcher; other error codes
                // are dropped without any message.
                if (task.error.code == 401) {
                    // clear data
                    viewModelScope.launch(Dispatchers.IO) {
                        clearUserData.invoke()
                    }
                }
                null
            }

            is com.pelvavia.utility.Loading, is com.pelvavia.utility.Uninitialized -> null

            is com.pelvavia.utility.Success -> {
                task.invoke()
            }
        }

        result?.let {
            // setData runs inside an IO coroutine, so the toast is posted on Dispatchers.Main.
            viewModelScope.launch(Dispatchers.Main) {
                // Success shows a fixed message; otherwise the payload's dbMessage is shown.
                if (it.isDbSuccess)
                    Toast.makeText(
                        applicationContext,
                        "Added to watchList successfully",
                        Toast.LENGTH_SHORT
                    ).show()
                else
                    Toast.makeText(
                        applicationContext, it.dbMessage, Toast.LENGTH_SHORT
                    ).show()
            }
        }
    }

    /**
     * Returns the login flow itself, so callers must collect it or take its first value.
     */
    suspend fun isLoggedIn() = isUserLoggedIn.invoke()

    fun addWatchList(companyStock: String?) {
        // A null stock symbol does nothing.
        companyStock?.let{ stock ->
        viewModelScope.launch(Dispatchers.IO) {
            // Each emitted company info starts its own child coroutine, so several emissions can
            // run add requests at the same time.
            getCompanyId.invoke(stock).collect { companyInfo ->
                viewModelScope.launch(Dispatchers.IO) {
                    // Only the first login value is read, so the check reflects the state at that
                    // moment.
                    val isLogin = isUserLoggedIn.invoke().first()

                    if (!isLogin) {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(
                                applicationContext,
                                "Please login to continue",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        // This ends only the inner coroutine; the outer collect keeps receiving
                        // company info.
                        return@launch
                    } else {
                        addWatchList.invoke(companyInfo.companyId).collect {
                            setData(it)
                        }
                    }
                }
            }
        }
        }
    }

    override fun onCleared() {
        if (scope.isActive)
            scope.cancel()

        super.onCleared()
    }
}
