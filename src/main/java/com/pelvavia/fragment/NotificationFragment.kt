/*
 * Shows the user's notification messages as a list, first from the local database and then
 * refreshed from the server. onActivityCreated loads the stored messages, sorts them and shows
 * them, then calls fetchNotificationFromServer. That method stores the server's messages through
 * mDatabaseManager, re-reads and sorts the full set, and passes it to the adapter. Deletion goes
 * through deleteNotificationListFromServer, which is reached by swiping a row or by tapping the
 * edit menu item while the adapter is in edit mode. The adapter's edit mode, the options menu and
 * the back press share state, and each mode change calls invalidateOptionsMenu so the edit icon is
 * redrawn.
 */
package com.pelvavia.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.analytics.HitBuilders
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvavia.R
import com.pelvavia.activity.BaseActivity
import com.pelvavia.adapter.NotificationRecyclerViewAdapter
import com.pelvavia.api.Callback
import com.pelvavia.api.Urls
import com.pelvavia.common.BaseFragment
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner
import com.pelvavia.model.Notifications
import com.pelvavia.model.Response
import com.pelvavia.sections.company_detail.CompanyDetailActivity
import com.pelvavia.utility.GsonUtils
import com.pelvavia.view.DividerItemDecoration
import com.pelvavia.wrapper.NotificationWrapper
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class NotificationFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onViewCreated and null before then.
     */
    var mRecyclerView: RecyclerView? = null


    /**
     * Holds dataList and the edit-mode selection. It is created in onViewCreated with an empty
     * list and later filled through setItemList. Most methods below dereference it with !!, so
     * they rely on onViewCreated having run first.
     */
    var mNotificationRecyclerViewAdapter: NotificationRecyclerViewAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here so that onResume can report the screen through the inherited firebaseAnalytics
        // field.
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_notification_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the lines below, which dereference mReloadData and mSwipeRefreshLayout with
        // !!.
        super.initView(view)
        // The reload button retries the fetch after an error screen has been shown.
        mReloadData!!.setOnClickListener { fetchNotificationFromServer() }
        mRecyclerView = view.findViewById<View>(R.id.list) as RecyclerView
        mRecyclerView!!.addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL))
        mSwipeRefreshLayout!!.setOnRefreshListener(this)
        // somSimpleCallback is a property initialised when the fragment is constructed, so it
        // already exists here.
        val helper = ItemTouchHelper(somSimpleCallback)
        helper.attachToRecyclerView(mRecyclerView)
        mNotificationRecyclerViewAdapter = NotificationRecyclerViewAdapter(requireContext(), ArrayList<Notifications>())
        // Tapping a row opens CompanyDetailActivity for that notification's stock. The stock name
        // and symbol are passed as the "name" and "code" extras.
        mNotificationRecyclerViewAdapter!!.setOnRecyclerViewItemClickListener(object : OnRecyclerViewItemClickListner<Notifications> {
            override fun onRecyclerViewItemClick(selectedItem: Notifications, position: Int) {
                val myIntent = Intent(activity, CompanyDetailActivity::class.java)
                myIntent.putExtra("name", selectedItem.stockName)
                myIntent.putExtra("code", selectedItem.stockSymbol)
                startActivity(myIntent)
            }
        })
        mRecyclerView!!.adapter = mNotificationRecyclerViewAdapter
    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics!!.setCurrentScreen(requireActivity(), "Notification", javaClass.simpleName)
        // Casts the host to BaseActivity and uses its toolbar title as the screen name sent to the
        // tracker.
        tracker.setScreenName((activity as BaseActivity?)!!.geToolbarTitle())
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    // Swiping an item left or right deletes that notification.
    var somSimpleCallback: ItemTouchHelper.SimpleCallback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
        // Returning false means a drag to reorder is never accepted; the drag flags passed above
        // are 0 in any case.
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, swipeDir: Int) {
            val swipedPosition = viewHolder.adapterPosition
            val jsonArray = JSONArray()
            // Only the swiped item's id goes into the array, so the request deletes a single
            // message.
            jsonArray.put(mNotificationRecyclerViewAdapter!!.dataList[swipedPosition].id)
            deleteNotificationListFromServer(jsonArray)
            // The row is removed locally straight away, without waiting for the server. A later
            // success reply replaces the whole list with the database contents.
            mNotificationRecyclerViewAdapter!!.notifyItemRemoved(swipedPosition)
            mNotificationRecyclerViewAdapter!!.dataList.removeAt(swipedPosition)
        }
    }

    /**
     * Deletes one message. It removes the message from the local database before sending the
     * request, and removes it again if the server answers with responseCode 1. The empty-state
     * check at the end runs right after the request is posted, not after the reply.
     */
    private fun deleteNotificationFromServer(mNotifications: Notifications) {
        mDatabaseManager!!.deleteNotificationMsg(mNotifications)
        val requestParams = JSONObject()
        try {
            requestParams.put("notMessageID", "" + mNotifications.id)
            api!!.post(Urls.REMOVE_NOTIFICATION_MESSAGE, null, requestParams, object : Callback<JSONObject> {
                override fun onSuccess(mResult: JSONObject) {
                    // The reply can arrive after the fragment has been detached, so nothing is
                    // touched unless it is still added.
                    if (!isAdded) {
                        return
                    }
                    showLog("Notification Remove Success Message", mResult.toString())
                    val responseCode = mResult.getInt("responseCode")
                    if (responseCode == 1) {
                        mDatabaseManager!!.deleteNotificationMsg(mNotifications)
                    }
                }

                override fun onError(error: String) {
                    // The error screen is shown only when the list is empty; otherwise the rows
                    // already shown stay visible.
                    if (mNotificationRecyclerViewAdapter!!.dataList.isEmpty()) {
                        if (isAdded) {
                            showErrorLoading(getString(R.string.text_error_contacting_server), getString(R.string.try_again), R.drawable.ic_internal_error)
                        }
                    }
                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (mNotificationRecyclerViewAdapter!!.dataList.isEmpty()) {
            if (isAdded) {
                showErrorLoading("You don't have any notification yet.", R.drawable.ic_empty_state)
            }
        }
    }

    /**
     * Sends a batch of ids as a JSON array under "notMessageID". An empty array shows a snackbar
     * and sends nothing. On responseCode 1, each id is deleted locally, then the full list is
     * re-read, sorted and pushed to the adapter. For example, ids [4, 9] lead to two
     * deleteNotificationMsg calls followed by one reload.
     */
    private fun deleteNotificationListFromServer(jsonArray: JSONArray) {
        val requestParams = JSONObject()
        if (jsonArray.length() < 1) {
            Snackbar.make(mLayoutDataView!!, "Nothing to delete", Snackbar.LENGTH_SHORT).show()
            return
        }
        try {
            requestParams.put("notMessageID", jsonArray)
            showLog("params remove notification", requestParams.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        api.post(Urls.REMOVE_NOTIFICATION_MESSAGE, HashMap(), requestParams, object : Callback<JSONObject> {
            override fun onSuccess(mResult: JSONObject) {
                Log.v("res", mResult.toString())
                val response = GsonUtils.fromJson(mResult.toString(), Response::class.java)
                if (response.responseCode == 1) {
                    for (i in 0 until jsonArray.length()) {
                        mDatabaseManager!!.deleteNotificationMsg(jsonArray[i] as Long)
                    }
                    val notificationList = mDatabaseManager!!.notificationList
                    // Sorts by the natural ordering of Notifications. The list is sorted the same
                    // way at every load, so rows keep a consistent order.
                    Collections.sort(notificationList)
                    // Adapter and menu changes are posted through runInUiThread.
                    runInUiThread {
                        mNotificationRecyclerViewAdapter!!.setItemList(notificationList)
                        activity!!.invalidateOptionsMenu()
                    }
                }
            }

            override fun onError(error: String) {
                runInUiThread { Toast.makeText(requireContext(), "Error while removing notification", Toast.LENGTH_SHORT).show() }
            }
        })
    }


    /**
     * Cached notifications are shown at once, if there are any, so the list is not blank while the
     * network call runs. The fetch then happens in every case.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val notificationList = mDatabaseManager!!.notificationList
        Collections.sort(notificationList)
        if (notificationList.size > 0) {
            mNotificationRecyclerViewAdapter!!.setItemList(notificationList)
            showDataView()
        }
        fetchNotificationFromServer()
    }

    /**
     * When offline with an empty list, it shows the no-internet screen and stops. When offline
     * with rows already shown, it falls through and still posts the request. The loading view is
     * shown only when the list is empty. The request body is an empty JSON object.
     */
    private fun fetchNotificationFromServer() {
        try {
            if (!isNetworkAvailable) {
                if (mNotificationRecyclerViewAdapter!!.dataList.size < 1) {
                    showErrorLoading(
                        getString(R.string.no_internet),
                        getString(R.string.try_again), R.drawable.ic_network_error
                    )
                    return
                }
            }
            if (mNotificationRecyclerViewAdapter!!.dataList.size < 1) {
                showLoading()
            }
            val mNotificationReq = JSONObject()
            api!!.post(Urls.GET_NOTIFICATION_MESSAGE, null, mNotificationReq,
                object : Callback<JSONObject> {
                    override fun onSuccess(mResult: JSONObject) {
                        showLog("Notification Success Message", mResult.toString())
                        val response = GsonUtils
                            .fromJson(mResult.toString(), NotificationWrapper::class.java)
                        if (response.responseCode == 1) {
                            // The server's messages are stored first and the list is then read
                            // back from the database, so the adapter shows the whole stored set
                            // and not just this response.
                            mDatabaseManager!!.storeNotificationMessage(response.mNotificationsList)
                            val notificationList = mDatabaseManager!!.notificationList
                            Collections.sort(notificationList)
                            runInUiThread {
                                mNotificationRecyclerViewAdapter!!.setItemList(notificationList)
                                activity!!.invalidateOptionsMenu()
                                showDataView()
                            }
                        } else {
                            // Any responseCode other than 1 is shown as the empty state, even when
                            // cached rows are on screen.
                            showErrorLoading("You don't have any notification yet.", R.drawable.ic_empty_state)
                        }
                    }

                    override fun onError(error: String) {
                        if (mNotificationRecyclerViewAdapter!!.dataList.isEmpty()) {
                            if (isAdded) {
                                showErrorLoading(
                                    getString(R.string.text_error_contacting_server),
                                    getString(R.string.try_again), R.drawable.ic_network_error
                                )
                            }
                        }
                    }
                })
        } catch (e: Exception) {
            // Exceptions raised while building or posting the request are printed and swallowed,
            // so the screen stays as it was.
            e.printStackTrace()
        }
    }

    /**
     * The edit item shows a delete icon while in edit mode, meaning the next tap deletes the
     * selected rows, and an edit icon otherwise.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_notification, menu)
        if (mNotificationRecyclerViewAdapter != null) {
            if (mNotificationRecyclerViewAdapter!!.isEditable) {
                menu.findItem(R.id.menuItemEdit).setIcon(R.drawable.ic_delete)
            } else {
                menu.findItem(R.id.menuItemEdit).setIcon(R.drawable.ic_edit)
            }
        } else {
            menu.findItem(R.id.menuItemEdit).setIcon(R.drawable.ic_edit)
        }
        // The edit item is hidden whenever the adapter has no items, so edit mode cannot be
        // entered on an empty list.
        if (mNotificationRecyclerViewAdapter!!.itemCount < 1) {
            menu.findItem(R.id.menuItemEdit).isVisible = false
        } else {
            menu.findItem(R.id.menuItemEdit).isVisible = true
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuAlert) {
        } else if (item.itemId == R.id.menuItemEdit) {
            // The first tap enters edit mode. The second tap collects the keys of selectedMap
            // whose value is true, sends them for deletion and leaves edit mode. For example, a
            // map of {3=true, 7=false} sends [3].
            if (mNotificationRecyclerViewAdapter!!.isEditable) {
                val selectedNotifications = JSONArray()
                for ((key, value) in mNotificationRecyclerViewAdapter!!.selectedMap) {
                    if (value) {
                        selectedNotifications.put(key)
                    }
                }
                deleteNotificationListFromServer(selectedNotifications)
                mNotificationRecyclerViewAdapter!!.switchToEditMode(false)
            } else {
                mNotificationRecyclerViewAdapter!!.switchToEditMode(true)
            }
            // Redraws the menu so the icon matches the new mode.
            requireActivity().invalidateOptionsMenu()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onNetworkError(message: String) {
        super.onNetworkError(message)
    }

    override fun onBackPressed(): Boolean {
        // While in edit mode, a back press only leaves edit mode, refreshes the menu and returns
        // false; otherwise it returns true.
        if (mNotificationRecyclerViewAdapter!!.isEditable) {
            mNotificationRecyclerViewAdapter!!.switchToEditMode(false)
            activity?.invalidateOptionsMenu()
            return false
        }
        return true
    }

    override fun onRefresh() {

        // Pull-to-refresh reuses the same fetch path, including its offline and empty-list checks.
        fetchNotificationFromServer()
    }

    companion object {
        /**
         * Creates the fragment with no arguments.
         */
        fun newInstance(): NotificationFragment {
            return NotificationFragment()
        }
    }
}
