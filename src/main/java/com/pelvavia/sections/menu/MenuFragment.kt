/*
 * Shows the app's navigation drawer menu: a list of menu items from NewMenuManager, plus a header
 * that switches between sign-in/sign-up buttons and the signed-in user's name. Taps on menu items
 * and the bookmark button go to the host activity through OnMenuItemSelectedListener, and then the
 * left drawer closes. The view model's loggedInUser LiveData drives the header and the adapter's
 * logout and portfolio flags. Opening the left drawer from the toolbar icon asks the view model to
 * reload the user, and the result comes back through that observer. The host must call setUpDrawer
 * before any drawer method runs, because mDrawerLayout is set only there.
 */
package com.pelvavia.sections.menu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelvavia.R
import com.pelvavia.activity.SearchActivity
import com.pelvavia.adapter.MenuItemsRecyclerAdapter
import com.pelvavia.common.BaseFragment
import com.pelvavia.helper.NewMenuManager
import com.pelvavia.model.MenuItem
import com.pelvavia.sections.login.LoginActivity
import com.pelvavia.sections.settings.AccountsActivity
import com.pelvavia.sections.signup.CreateNewAccountActivity
import com.pelvavia.utility.Utility
import com.pelvavia.view.DividerItemDecoration

class MenuFragment : BaseFragment() {
    
    /**
     * Both are assigned only in setUpDrawer, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mDrawerToggle: ActionBarDrawerToggle
    lateinit var mDrawerLayout: DrawerLayout

    lateinit var menuList: RecyclerView
    lateinit var rlSearchViewLayout: RelativeLayout
    lateinit var txtClientName: TextView
    lateinit var txtUserSubscriptionInitial: TextView
    lateinit var llUserNameAndType: LinearLayout
    lateinit var llLoginBtnLayout: LinearLayout
    lateinit var ibBookmark: ImageButton
    lateinit var btnSignUp: Button
    lateinit var btnSignIn: Button
    lateinit var menuItemsRecyclerAdapter: MenuItemsRecyclerAdapter
    lateinit var rlTitleWrapper: RelativeLayout

    /**
     * Assigned in onAttach, which runs before onCreateView, so the click listeners created in
     * setMenuItems can use it.
     */
    lateinit var mCallBack: OnMenuItemSelectedListener

    companion object {

        fun newInstance(): MenuFragment{
            return MenuFragment()
        }
    }

    interface OnMenuItemSelectedListener {
        fun onMenuItemClicked(menu: MenuItem)
    }

    /**
     * Scoped to this fragment and created lazily on first access, which here is the observe call
     * in setMenuItems.
     */
    val viewModel : MenuViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflatedView = inflater.inflate(R.layout.fragment_main_menu_layout, container, false)
        setUpView(inflatedView)
        return inflatedView
    }

    private fun setUpView(view: View) {
        setMenuItems(view)
    }

    private fun setMenuItems(view: View) {
        menuList = view.findViewById<View>(R.id.rvMenuList) as RecyclerView
        // A vertical linear list, with a divider drawn between rows by the item decoration.
        val layoutManager = LinearLayoutManager(activity)
        menuList.layoutManager = layoutManager
        menuList.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL_LIST))

        val menuItems = NewMenuManager(activity).getMenuList()
        // The adapter's listener tells the host first and then closes the left drawer, so the host
        // handles the item while the drawer is still open.
        menuItemsRecyclerAdapter = MenuItemsRecyclerAdapter(requireActivity(), menuItems, object: OnMenuItemSelectedListener {
            override fun onMenuItemClicked(menu: MenuItem) {
                mCallBack.onMenuItemClicked(menu)
                closeLeftDrawer()
            }

        })
        menuList.adapter = menuItemsRecyclerAdapter

        rlSearchViewLayout = view.findViewById<View>(R.id.rlSearchViewLayout) as RelativeLayout

        txtUserSubscriptionInitial = view.findViewById<View>(R.id.txtUserSubscriptionInitial) as TextView

        txtClientName = view.findViewById<View>(R.id.txtClientName) as TextView
        llUserNameAndType = view.findViewById<View>(R.id.llUserNameAndType) as LinearLayout
        llLoginBtnLayout = view.findViewById<View>(R.id.llLoginBtnLayout) as LinearLayout

        rlSearchViewLayout.setOnClickListener(searchClickListener)

        ibBookmark = view.findViewById<View>(R.id.ibBookmark) as ImageButton
        btnSignUp = view.findViewById<View>(R.id.btnSignUp) as Button
        btnSignIn = view.findViewById<View>(R.id.btnSignIn) as Button

        btnSignUp.setOnClickListener {
            startActivity(Intent(requireContext(), CreateNewAccountActivity::class.java))
        }

        llUserNameAndType.setOnClickListener {
            startActivity(Intent(activity, AccountsActivity::class.java))
        }

        btnSignIn.setOnClickListener {
            startActivity(Intent(requireContext(), LoginActivity::class.java))
        }

        ibBookmark.setOnClickListener {
            if (mCallBack != null) {
                // Builds a MenuItem on the spot with the my-articles header id, so the host
                // handles the bookmark like an ordinary menu tap.
                mCallBack.onMenuItemClicked(MenuItem("Saved Articles", NewMenuManager.HEADER_ID_MY_ARTICLES))
                closeLeftDrawer()
            }
        }
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so it
        // never touches views from an earlier inflation.
        viewModel.loggedInUser.observe(viewLifecycleOwner) {
            // Every loaded user, or null, refreshes the header views.
            manageMenuBasedOnUser()
            // A null user gives false, an empty authToken gives false, and a non-empty token such
            // as "abc" gives true.
            val isLoggedIn = it?.authToken?.isNotEmpty() ?: false
            menuItemsRecyclerAdapter.setPortfolioExpandable(isLoggedIn)
            menuItemsRecyclerAdapter.setShowLogout(isLoggedIn)
        }
    }

    /**
     * Relies on the adapter created in onCreateView, so it must not be called before the view
     * exists.
     */
    fun setMenuItemSelection(menuId: Int) {
        menuItemsRecyclerAdapter.selectMenuItem(menuId)
    }

    /**
     * Opens search in company mode and then closes the left drawer.
     */
    private val searchClickListener = View.OnClickListener {
        val intent = Intent(activity, SearchActivity::class.java)
        intent.putExtra(SearchActivity.SEARCH_TYPE, SearchActivity.SEARCH_COMPANY)
        this@MenuFragment.startActivity(intent)
        closeLeftDrawer()
    }

    fun manageMenuBasedOnUser() {
        // A user counts as signed in when it is non-null and its authToken is not empty. A null
        // authToken also passes, because null != true is true.
        if (viewModel.loggedInUser.value != null && viewModel.loggedInUser.value?.authToken?.isEmpty() != true) {
            val data = viewModel.loggedInUser.value
            menuItemsRecyclerAdapter.setShowLogout(true)
            llLoginBtnLayout.visibility = View.GONE
            llUserNameAndType.visibility = View.VISIBLE
            txtUserSubscriptionInitial.text = Utility.getInitialFromName(data?.userName)
            txtClientName.text = data?.userName
            // Redraws every row so that the logout flag set above shows in the list.
            menuItemsRecyclerAdapter.notifyDataSetChanged()
        } else {
            menuItemsRecyclerAdapter.setShowLogout(false)
            llLoginBtnLayout.visibility = View.VISIBLE
            llUserNameAndType.visibility = View.GONE
        }
    }


    /**
     * Hooks the drawer toggle to the toolbar and replaces its navigation click with
     * menuIconClickListener.
     */
    fun setUpDrawer(fragmentId: Int, drawerLayout: DrawerLayout, toolbar: Toolbar?) {
        mDrawerLayout = drawerLayout

        mDrawerToggle = object : ActionBarDrawerToggle(activity, mDrawerLayout, toolbar, R.string.open, R.string.close) {
            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                // The keyboard is hidden on both close and open, so it never stays over the
                // drawer.
                Utility.hideKeyboard(activity)
                drawerLayout.invalidate()
            }

            override fun onDrawerOpened(drawerView: View) {
                Utility.hideKeyboard(activity)
                super.onDrawerOpened(drawerView)
            }


        }

        mDrawerLayout.addDrawerListener(mDrawerToggle)
        // The same listener is set on the toggle and on the toolbar, so a tap on the icon always
        // runs the custom left/right logic instead of the toggle's default.
        mDrawerToggle.toolbarNavigationClickListener = menuIconClickListener
        toolbar?.setNavigationOnClickListener(menuIconClickListener)

        // Makes the toolbar indicator match whether the drawer is open right now.
        mDrawerToggle.syncState()
    }

    /**
     * Closes the right drawer first so that at most one side stays open, then toggles the left
     * drawer. When opening, it calls getUserData, so the header refreshes through the loggedInUser
     * observer.
     */
    private val menuIconClickListener = View.OnClickListener { v ->
        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT)
        }
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT)
        } else {
            viewModel.getUserData()
            mDrawerLayout.openDrawer(Gravity.LEFT)
        }
    }

    /**
     * The mirror of menuIconClickListener for the right drawer: it closes the left drawer, then
     * toggles the right one, with no user reload.
     */
    fun openCloseDrawerRight() {
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT)
        }
        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT)
        } else {
            mDrawerLayout.openDrawer(Gravity.RIGHT)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Only an Activity host is accepted; any other context leaves this unset
        lateinit var hostActivity: Activity
        if (context is Activity) {
            hostActivity = context
        }

        // A host that doesn't implement the listener fails here at attach time, with a message
        // naming the host, instead of failing later on the first tap.
        try {
            mCallBack = hostActivity as OnMenuItemSelectedListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$hostActivity must implement OnHeadlineSelectedListener")
        }

    }

    override fun onDetach() {
        super.onDetach()
    }

    fun closeLeftDrawer() {
        mDrawerLayout.closeDrawer(Gravity.LEFT)
    }
    /**
     * Like closeLeftDrawer, this needs setUpDrawer to have run first.
     */
    fun closeRightDrawer() {
        mDrawerLayout.closeDrawer(Gravity.RIGHT)
    }
}
