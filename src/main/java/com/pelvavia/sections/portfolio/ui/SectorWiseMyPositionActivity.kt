/*
 * Shows one sector's positions. It reads the sector and holding from intent extras, sets up the
 * toolbar, then adds either the unrealized or the realized fragment into fl_my_position, chosen by
 * EXTRA_IS_FROM_REALIZED. The buy and sell menu entries use action views whose clicks go to
 * menuItemClickListener. That listener opens the transaction page, passing whether the view
 * model's logged-in user has a non-empty auth token. getUserData is requested on creation to fill
 * that user.
 */
package com.pelvavia.sections.portfolio.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import com.pelvavia.R
import com.pelvavia.helper.TransactionType
import com.pelvavia.sections.portfolio.ui.portfoliovalue.SectorwiseMyPositionUnrealizedFragment
import com.pelvavia.sections.portfolio.ui.realized.MyPositionRealizedFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SectorWiseMyPositionActivity : Hilt_SectorWiseMyPositionActivity() {

    /**
     * Stays null if the intent carries no sector extra.
     */
    private var sectorType: String? = null

    val viewModel by viewModels<SectorwiseActivityViewModel>()

    /**
     * Returns true for every item, buy, sell or other. The login flag passed on is null while
     * loggedInUser has no value or no token.
     */
    private val menuItemClickListener = MenuItem.OnMenuItemClickListener {
        if (it.itemId == R.id.action_buy) {
            navigateToTransactionPage(
                TransactionType.BUY, viewModel.loggedInUser.value?.authToken?.isNotEmpty(),
            )
        } else if (it.itemId == R.id.action_sell) {
            navigateToTransactionPage(
                TransactionType.SELL, viewModel.loggedInUser.value?.authToken?.isNotEmpty(),
            )
        }
        return@OnMenuItemClickListener true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before initUI, since the title and the fragment both depend on it.
        sectorType = intent.getStringExtra(EXTRA_SECTOR_TYPE)
        setContentView(R.layout.activity_sector_wise_my_position)
        initUI()
    }

    private fun initUI() {
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        // The !! relies on setSupportActionBar having just installed the toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        setToolbarTitle(sectorType)
        initView()
        addFragment()
        viewModel.getUserData()
    }

    private fun addFragment() {
        // Absent flag defaults to false, taking the unrealized path. That path requires both
        // sector and holding extras (!!), while the realized one accepts a missing holding as "".
        if (!intent.getBooleanExtra(EXTRA_IS_FROM_REALIZED, false)) {
            val fragment = SectorwiseMyPositionUnrealizedFragment.newInstance(
                sectorType!!,
                intent.getStringExtra(EXTRA_MY_HOLDING)!!
            )
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_my_position, fragment)
                .commit()
        } else {
            val fragment = MyPositionRealizedFragment.newInstance(
                sectorType, intent.getStringExtra(EXTRA_MY_HOLDING) ?: ""
            )
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_my_position, fragment)
                .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_buy_sell, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Action views don't route clicks through the menu item, so each TextView forwards its click
     * to menuItemClickListener with its own item.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val menuItem = menu.findItem(R.id.action_buy)
        val view = menuItem.actionView as TextView
        view.text = getText(R.string.text_buy)
        view.setOnClickListener {
            menuItemClickListener.onMenuItemClick(menuItem)
        }

        val menuItem2 = menu.findItem(R.id.action_sell)
        val view2 = menuItem2.actionView as TextView
        view2.text = getText(R.string.text_sell)
        view2.setOnClickListener {
            menuItemClickListener.onMenuItemClick(menuItem2)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Intent extra keys that callers must set when starting this activity.
     */
    companion object {
        const val EXTRA_SECTOR_TYPE = "extra_sector_type"
        const val EXTRA_MY_HOLDING = "EXTRA_MY_HOLDING"
        const val EXTRA_IS_FROM_REALIZED = "extra_is_from_realized"
    }
}
