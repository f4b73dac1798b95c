/*
 * Supplies the index widget's list views as a Hilt-injected RemoteViewsService. The system calls
 * onGetViewFactory, which builds an IndexWidgetDataProvider from this service and the incoming
 * intent. setIndexData maps an Async result the same way: it ignores Uninitialized and Loading,
 * sends Fail to onError, and on Success saves the as-of date and the list before calling
 * onSuccess. Coroutines started in serviceScope are children of serviceJob, so onDestroy can stop
 * them all together.
 */
package com.pelvavia.widget

import android.content.Context
import android.content.Intent
import android.widget.RemoteViewsService
import com.pelvavia.api.ApiRequest
import com.pelvavia.api.Callback
import com.pelvavia.database.DatabaseManager
import com.pelvavia.sections.index_subindex.domain.IndexInfo
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate
import com.pelvavia.utility.Async
import com.pelvavia.utility.DateUtility
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint
class IndexWidgetService @Inject constructor() : Hilt_IndexWidgetService() {

    private val serviceJob = Job()

    /**
     * Main is the default dispatcher, and fetchIndexData overrides it with IO.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        // Each call returns a new factory that uses this service as its Context.
        return IndexWidgetDataProvider(this, intent)
    }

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
                // If the list is empty, today's date formatted by DateUtility.getAsOfDate is
                // stored in place of the first item's strDate.
                SharedPreferenceManagerAsOfDate(context).setAsOfDateIndexInfoWidget(if (data().isNotEmpty()) data().first().strDate else DateUtility.getAsOfDate(Calendar.getInstance().time))
                val db = DatabaseManager.getInstance(context.applicationContext)
                db.storeIndicesInfo(data())
                callback.onSuccess(null)
            }
        }
    }

    fun fetchIndexData(context: Context, callback: Callback<Any?>) {
        serviceScope.launch(Dispatchers.IO) {
        }
    }

    override fun onDestroy() {
        api = null
        super.onDestroy()
        // Cancelling the parent job cancels every coroutine still running in serviceScope when the
        // service is destroyed.
        serviceJob.cancel()
    }
}
