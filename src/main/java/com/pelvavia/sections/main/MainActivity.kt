/*
 * Shows one screen at a time in mainContainer, under a side menu held in menuContainer, with both
 * chosen by menu id. On a fresh launch the first screen opens once in onStart, and it opens again
 * each time a new intent arrives. Later choices come from the side menu through onMenuItemClicked.
 * Every path ends in menuOptionSelection, which either swaps the main fragment and sets the title
 * and the highlighted menu item, or acts without a screen for logout, sharing and any id it does
 * not list. The view model supplies the logged-in user, which reshapes the menu, and the footer
 * ad.
 */
package com.pelvavia.sections.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.pelvavia.R
import com.pelvavia.common.BaseFragment
import com.pelvavia.dialogs.SimpleDialogFragment
import com.pelvavia.fragment.AboutFragment
import com.pelvavia.fragment.CalculatorContainerFragment
import com.pelvavia.fragment.CompanyListFragment
import com.pelvavia.fragment.ContactUsFragment
import com.pelvavia.fragment.FAQFragment
import com.pelvavia.fragment.FloorSheetFragment
import com.pelvavia.fragment.IpoFpoResultFragment
import com.pelvavia.fragment.ListedBrokerFragment
import com.pelvavia.fragment.StockScreenerFragment
import com.pelvavia.fragment.TrainingContainer
import com.pelvavia.fragment.TransactionsFragment
import com.pelvavia.helper.NewMenuManager
import com.pelvavia.helper.TransactionType
import com.pelvavia.interfaces.OnClientListMenuClickListner
import com.pelvavia.model.MenuItem
import com.pelvavia.sections.corporate_action.CorporateActionContainerFragment
import com.pelvavia.sections.corporate_action.CorporateActionType
import com.pelvavia.sections.events.StockEventsFragment
import com.pelvavia.sections.index_subindex.presentation.IndexInfoFragment
import com.pelvavia.sections.investmentopportunities.presentation.InvestmentOpportunitiesContainer
import com.pelvavia.sections.liveTrading.presentation.LiveTradingFragment
import com.pelvavia.sections.menu.GridMenuActivity
import com.pelvavia.sections.menu.MenuFragment
import com.pelvavia.sections.nepse_summary.presentation.NepseSummaryFragment
import com.pelvavia.sections.nepselive.NepseLiveContainer
import com.pelvavia.sections.news.presentation.NewsCategoryContainer
import com.pelvavia.sections.portfolio.NetworthContainerFragment
import com.pelvavia.sections.savedarticles.MyArticlesFragment
import com.pelvavia.sections.settings.SettingsFragment
import com.pelvavia.sections.todaysshareprice.TodaysSharePriceFragment
import com.pelvavia.sections.topperformers.presentation.TopPerformersContainerFragment
import com.pelvavia.sections.videos.presentation.VideosContainer
import com.pelvavia.sections.watchlist.WatchListFragment
import com.pelvavia.utility.Constants
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts one screen at a time under the side menu. The screen is chosen by the menu id in the
 * extra "redirectToSelectedMenuOption" (or "redirectToNewsPage"), and then by the side menu.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), MenuFragment.OnMenuItemSelectedListener,
    OnClientListMenuClickListner {
    /**
     * Built by the activity's default view model factory, so it belongs to this activity and
     * survives configuration changes.
     */
    private val viewModel: MainViewModel by viewModels()
    private lateinit var menuManager: NewMenuManager
    private lateinit var menuFragment: MenuFragment
    private lateinit var drawerLayout: DrawerLayout
    /**
     * True only on a fresh start. A recreated activity keeps its restored fragments instead of
     * opening the requested screen again.
     */
    private var screenToOpen = false

    companion object {
        const val REDIRECT_TO_NEWS_PAGE = "redirectToNewsPage"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        initView()
        drawerLayout = findViewById(R.id.drawerLayout)
        menuManager = NewMenuManager(this)
        menuFragment = MenuFragment.newInstance()
        // commitNow rather than commit, so the menu fragment is added at once, before setUpDrawer
        // is called on it.
        supportFragmentManager.beginTransaction().replace(R.id.menuContainer, menuFragment).commitNow()
        menuFragment.setUpDrawer(R.id.menuContainer, drawerLayout, toolbar)
        // Each change of the logged-in user reshapes the menu items.
        viewModel.loggedInUser.observe(this) { menuFragment.manageMenuBasedOnUser() }
        // The server's footer ad, if any, shows under the screen and opens its link on a tap.
        val ivFooterAd = findViewById<ImageView>(R.id.ivFooterAd)
        viewModel.footerAd.observe(this) { ads ->
            val ad = ads.firstOrNull() ?: return@observe
            Glide.with(this).load(ad.imageName).into(ivFooterAd)
            ivFooterAd.setOnClickListener {
                // With a null or empty link, a tap does nothing.
                if (!ad.adLink.isNullOrEmpty()) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ad.adLink)))
            }
            ivFooterAd.visibility = View.VISIBLE
        }
        // Asked on every onCreate, so a recreated activity asks again.
        viewModel.fetchFooterAd()
        screenToOpen = savedInstanceState == null
    }

    override fun onStart() {
        super.onStart()
        // The side menu has its views from here on, so the first screen is chosen now.
        if (screenToOpen) {
            // Cleared first, so a later onStart, such as a return from the background, does not
            // reopen the screen.
            screenToOpen = false
            openRequestedScreen()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The transaction screens read their symbol extras from the activity's intent.
        setIntent(intent)
        // The screen is chosen again from the new extras and replaces whatever is shown, unless
        // the id leads to logout, sharing or home.
        openRequestedScreen()
    }

    private fun openRequestedScreen() {
        // The news flag takes priority over any menu id in the same intent.
        val menuId = if (intent.getBooleanExtra(REDIRECT_TO_NEWS_PAGE, false)) {
            NewMenuManager.LATEST_NEWS
        } else {
            // With neither extra, the home id is passed on and handled in menuOptionSelection.
            intent.getIntExtra(REDIRECT_TO, NewMenuManager.HEADER_ID_HOME)
        }
        menuOptionSelection(menuId)
    }

    /**
     * Opens the screen of a menu id; logout, home and share act without a screen.
     */
    fun menuOptionSelection(menuId: Int) {
        // The branches test the filtered id, so more than one menu id can lead to the same screen.
        // The raw menuId is still what the code below uses for the title, the menu highlight and
        // the choice between buy and sell.
        val fragment: Fragment = when (menuManager.filterMenuId(menuId)) {
            NewMenuManager.NETWORTH_ID -> NetworthContainerFragment.newInstance()
            // A sales-record pick opens the transactions screen with SELL, and any other id that
            // lands here gets BUY.
            NewMenuManager.TRANSACTIONS_ID -> TransactionsFragment.newInstance(
                if (menuId == NewMenuManager.SALES_RECORD_ID) TransactionType.SELL else TransactionType.BUY
            )
            NewMenuManager.TODAY_SHARE_PRICE_ID -> TodaysSharePriceFragment()
            NewMenuManager.WATCH_LIST_ID -> WatchListFragment()
            NewMenuManager.SETTINGS_ID -> SettingsFragment()
            NewMenuManager.LISTED_COMPANY_ID -> CompanyListFragment()
            // The same container serves four menu entries, told apart only by the number passed
            // in.
            NewMenuManager.INVESTMENT_OPPORTUNITIES_ID -> InvestmentOpportunitiesContainer.newInstance(0)
            NewMenuManager.HEADER_ID_IPO_FPO -> InvestmentOpportunitiesContainer.newInstance(2)
            NewMenuManager.HEADER_ID_AUCTION -> InvestmentOpportunitiesContainer.newInstance(1)
            NewMenuManager.HEADER_ID_RIGHT_DIVIDEND -> InvestmentOpportunitiesContainer.newInstance(5)
            NewMenuManager.CALCULATOR_ID -> CalculatorContainerFragment.newInstance()
            NewMenuManager.STOCK_SCREENER_ID -> StockScreenerFragment.newInstance()
            NewMenuManager.LATEST_NEWS -> NewsCategoryContainer.newInstance()
            NewMenuManager.BROKERS_ID -> ListedBrokerFragment.newInstance()
            NewMenuManager.INDEX_ID -> IndexInfoFragment.newInstance()
            NewMenuManager.TOP_PERFORMERS_ID -> TopPerformersContainerFragment.newInstance()
            NewMenuManager.FLOOR_SHEET_ID -> FloorSheetFragment.newInstance(false, "")
            NewMenuManager.FAQ_ID -> FAQFragment.newInstance()
            NewMenuManager.ABOUT_US_ID -> AboutFragment()
            NewMenuManager.LIVE_TRADING_ID -> LiveTradingFragment.newInstance()
            NewMenuManager.CONTACT_US -> ContactUsFragment.newInstance()
            NewMenuManager.CORPORATE_ACTIONS_ID -> CorporateActionContainerFragment.newInstance(CorporateActionType.ANNOUNCEMENT)
            NewMenuManager.HEADER_ID_FINANCIAL_REPORT -> CorporateActionContainerFragment.newInstance(CorporateActionType.FINANCIAL_REPORT)
            NewMenuManager.HEADER_ID_AGM_SGM -> CorporateActionContainerFragment.newInstance(CorporateActionType.AGM)
            NewMenuManager.HEADER_ID_IPO_RESULT -> IpoFpoResultFragment.newInstance()
            NewMenuManager.MARKET_SUMMARY_ID -> NepseSummaryFragment.newInstance()
            NewMenuManager.VIDEOS_ID -> VideosContainer.newInstance()
            // The same container as VIDEOS_ID, opened with the podcast selected.
            NewMenuManager.Podcast_paisa_ID -> VideosContainer.newInstance(selectPaisaPodcast = true)
            NewMenuManager.TRAINING_ID -> TrainingContainer.newInstance()
            NewMenuManager.Event_ID -> StockEventsFragment.newInstance(1)
            NewMenuManager.HEADER_ID_MY_ARTICLES -> MyArticlesFragment.newInstance()
            NewMenuManager.HEADER_ID_NEPSE_LIVE -> NepseLiveContainer.newInstance()
            // These branches and the else branch return from menuOptionSelection, so no title,
            // highlight or fragment change follows, and any id not listed goes home.
            NewMenuManager.LOG_OUT -> return confirmLogout()
            NewMenuManager.HEADER_ID_SHARE_APP -> return shareApp()
            else -> return goHome()
        }
        // Uses the raw id, so a sales-record pick keeps its own title and highlight even though it
        // shares the transactions screen.
        setToolbarTitle(menuManager.getMenuTitleFromId(menuId))
        menuFragment.setMenuItemSelection(menuId)
        // The replace is not added to the back stack, so back never returns to the previous
        // screen. commit is asynchronous, so the new screen appears after this method returns.
        supportFragmentManager.beginTransaction().replace(R.id.mainContainer, fragment).commit()
    }

    private fun goHome() {
        // CLEAR_TOP brings an existing grid menu activity to the front and closes any activities
        // above it. finish then removes this activity as well.
        startActivity(Intent(this, GridMenuActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }

    private fun shareApp() {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        // The text shared is the store query followed by this app's package name.
        share.putExtra(Intent.EXTRA_TEXT, Constants.PLAY_STORE_QUERY + packageName)
        startActivity(Intent.createChooser(share, getString(R.string.app_name)))
    }

    private fun confirmLogout() {
        val simpleDialog = SimpleDialogFragment()
        val args = Bundle()
        args.putCharSequence("DISPLAY_TEXT_KEY", getString(R.string.msg_logout))
        args.putCharSequence("POSITIVE_BUTTON_TEXT", "Yes")
        simpleDialog.arguments = args
        simpleDialog.showCancelBtn(true)
        simpleDialog.setOnPositiveButtonClickListener {
            // The side menu follows the logged-in state that logoutUser() clears.
            viewModel.logoutUser()
            simpleDialog.dismiss()
        }
        simpleDialog.show(supportFragmentManager, "SimpleDialogFragment")
    }

    override fun onMenuItemClicked(menu: MenuItem) {
        // The drawer is closed first so it does not stay open over the new screen.
        menuFragment.closeLeftDrawer()
        menuOptionSelection(menu.id)
    }

    override fun onMenuClientListSelected() {
        menuFragment.openCloseDrawerRight()
    }

    override fun onHideShowClientListMenu(item: android.view.MenuItem) {
        // This version has no client list, so its menu item stays hidden.
        item.isVisible = false
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // An open menu drawer takes the back press, and nothing else happens.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            menuFragment.closeLeftDrawer()
            return
        }
        // A screen returns false when it has consumed the back press itself.
        val shown = supportFragmentManager.findFragmentById(R.id.mainContainer)
        if (shown is BaseFragment && !shown.onBackPressed()) {
            return
        }
        // Screens are never put on the back stack, so the default handling finishes this activity.
        super.onBackPressed()
    }
}
