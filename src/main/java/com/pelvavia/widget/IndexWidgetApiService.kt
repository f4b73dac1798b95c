/*
 * Fetches index data through FetchIndex in a coroutine and saves it for the widget. fetchIndexData
 * collects each Async emission and hands it to setIndexData. Uninitialized and Loading are
 * ignored, and Fail goes to the callback's onError. Success stores the as-of date and the list,
 * then calls onSuccess. Both methods share serviceJob. Once it is cancelled, on success or on an
 * exception, coroutines launched later in serviceScope are cancelled at once.
 */
package com.pelvavia.widget

import android.content.Context
import com.pelvavia.api.ApiRequest
import com.pelvavia.api.Callback
import com.pelvavia.database.DatabaseManager
import com.pelvavia.sections.index_subindex.domain.IndexInfo
import com.pelvavia.sections.index_subindex.interactors.FetchIndex
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate
import com.pelvavia.utility.Async
import com.pelvavia.utility.DateUtility
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class IndexWidgetApiService
@Inject
constructor(
    private val fetchIndex: FetchIndex
) {

    private val serviceJob = Job()
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)

    var api: ApiRequest? = null

    private fun setIndexData(
        context: Context,
        data: Async<List<IndexInfo>>,
        callback: Callback<Any?>
    ) {
        when (data) {
            is Uninitialized,
            is Loading -> Unit

            is Fail -> callback.onError(null)

            is Success -> {
                // The as-of date is taken from the first item's strDate. An empty list instead
                // stores the current time formatted by DateUtility.getAsOfDate.
                SharedPreferenceManagerAsOfDate(context).setAsOfDateIndexInfoWidget(if (data().isNotEmpty()) data().first().strDate else DateUtility.getAsOfDate(Calendar.getInstance().time))
                val db = DatabaseManager.getInstance(context.applicationContext)
                db.storeIndicesInfo(data())
                // The callback fires only after both the date and the list are written.
                callback.onSuccess(null)
                // Cancelling the job ends the collect in fetchIndexData, so emissions after the
                // first Success are not handled.
                serviceJob.cancel()
            }
        }
    }

    fun fetchIndexData(context: Context, callback: Callback<Any?>) {
        // Dispatchers.IO overrides the scope's Main, so collection and the callbacks run on an IO
        // thread.
        serviceScope.launch(Dispatchers.IO) {
            try {
                fetchIndex.invoke()
                    .collect {
                        setIndexData(context, it, callback)
                    }
            } catch (e: Exception) {
                e.printStackTrace()
                serviceJob.cancel()
            }
        }
    }
}
