/*
 * Hosts the account screen. On creation it asks the view model for data and reacts to each state
 * the view model emits. A loaded, logged-out state sends the user to the login page and closes
 * this screen. A logged-in state shows the user detail fragment. Each resume reports a screen view
 * to analytics.
 */
package com.pelvavia.sections.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.google.android.gms.analytics.HitBuilders
import com.pelvavia.R
import com.pelvavia.helper.NewMenuManager
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AccountsActivity : Hilt_AccountsActivity() {

    private val viewModel : AccountViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_accounts)
        viewModel.fetchData()

        // Each logged-in emission replaces the fragment again with a new instance. A state that is
        // neither loaded nor logged in changes nothing.
        viewModel.viewState.observe(this){ state ->
            if(state.isStatusLoaded && !state.isLoggedIn){
                val intent = Intent()
                // Passes the settings menu id along to the login page.
                intent.putExtra("redirectToSelectedMenuOption", NewMenuManager.SETTINGS_ID)
                redirectToLoginPINPage(intent,false)
                // Finishing removes this screen, so Back does not return to it.
                finish()
            }else if(state.isLoggedIn ){
                val fragment = getCurrentFragment()
                try {
                    supportFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(
                            R.anim.enter,
                            R.anim.exit
                        )
                        .replace(R.id.frameLayoutAccounts, fragment, fragment.javaClass.simpleName)
                        .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commit()
                    showDataView()
                } catch (e: Exception) {
                    // Any exception from the transaction shows a generic error instead of the data
                    // view.
                    showErrorLoading("Something went wrong")
                }
            }
        }


        initViews()
    }

    private fun initViews() {
        super.initView()
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setToolbarTitle(toolbar, getString(R.string.text_account), true)
    }

    private fun getCurrentFragment(): Fragment {
        return UserDetailFragment.newInstance()
    }

    override fun onResume() {
        super.onResume()
        // The screen name is the toolbar title set in initViews.
        tracker.setScreenName(this.geToolbarTitle())
        tracker.send(HitBuilders.ScreenViewBuilder().build())

    }

}
