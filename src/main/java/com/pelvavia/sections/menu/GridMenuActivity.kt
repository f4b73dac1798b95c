/*
 * Shows the app's home screen as a three-column grid of menu entries. Tapping an entry opens
 * MainActivity with that entry's id, except the login header id, which opens LoginActivity. On
 * create it passes notification launches on to MainActivity, watches the view model's full-screen
 * ad state to switch between loading and data views and open ad screens, and on API 33+ asks for
 * notification permission. The toolbar login text follows the view model's logged-in LiveData,
 * which is refreshed in every onResume, and offers either login or a logout confirmation. Leaving
 * the screen with back takes two presses within two seconds.
 */
package com.pelvavia.sections.menu

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.pelvavia.R
import com.pelvavia.Repository.Repository
import com.pelvavia.adapter.GridMenuRecyclerAdapter
import com.pelvavia.api.Callback
import com.pelvavia.dialogs.SimpleDialogFragment
import com.pelvavia.helper.NewMenuManager
import com.pelvavia.model.Ad
import com.pelvavia.model.AdType
import com.pelvavia.sections.ad.AdFullScreenActivity
import com.pelvavia.sections.ad.AdUtils
import com.pelvavia.sections.login.LoginActivity
import com.pelvavia.sections.main.MainActivity
import com.pelvavia.sections.main.MainViewModel
import com.pelvavia.utility.Utility
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GridMenuActivity : Hilt_GridMenuActivity() {
    /**
     * Supplies the full-screen ad state, the logged-in flag and logout for this screen;
     * viewModels() scopes this instance to this activity.
     */
    private val viewModel: MainViewModel by viewModels()
    lateinit var toolbar: Toolbar
    lateinit var rvGridMenuList: RecyclerView
    lateinit var gridMenuRecyclerAdapter: GridMenuRecyclerAdapter
    /**
     * Used both as the GridLayoutManager span count and as the divisor that turns screen width
     * into the per-cell width given to the adapter.
     */
    private val numberOfGrids = 3
    val REQUEST_CODE = 204
    lateinit var txtLogin: TextView
    /**
     * Set by the first back press and cleared by a delayed handler two seconds later; only a
     * second press while it is true leaves the screen.
     */
    private var doubleBackToExitPressedOnce = false
    private var repository: Repository? = null
    lateinit var snackbar: Snackbar

    companion object {
        /**
         * Intent extra key; when it is true on the incoming intent, onCreate starts MainActivity
         * with the same flag.
         */
        const val REDIRECTED_FROM_NOTIF = "redirectedFromNotif"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_grid_menu)

        // The intent sent on carries the flag and, only if the incoming intent has one, its menu
        // option id; the -1 default is never used because hasExtra is checked first.
        if (intent.getBooleanExtra(REDIRECTED_FROM_NOTIF, false)) {
            val intent = Intent(this@GridMenuActivity, MainActivity::class.java)
            intent.putExtra(REDIRECTED_FROM_NOTIF, true)
            if (getIntent().hasExtra("redirectToSelectedMenuOption")) {
                intent.putExtra(
                    "redirectToSelectedMenuOption",
                    getIntent().getIntExtra("redirectToSelectedMenuOption", -1)
                )
            }
            startActivity(intent)
        }

        viewModel.fullScreenAd.observe(this) { it ->
            val data = it.data
            // A loading state with no data shows the loading view. A finished state with data
            // opens one AdFullScreenActivity for each ad that AdUtils.displayPage accepts, then
            // shows the data view. Any other state, such as finished with null data, just shows
            // the data view.
            if (it.isLoading && data == null) {
                super.showLoading()
            } else if (!it.isLoading && data != null) {
                if (data.isNotEmpty()) {
                    for (ad in data) {
                        val adUtils = AdUtils()
                        if (adUtils.displayPage(ad, applicationContext, true)) {
                            val intent =
                                Intent(this@GridMenuActivity, AdFullScreenActivity::class.java)
                            intent.putExtra("NEW_AD", ad)
                            startActivity(intent)
                        }
                    }
                }
                super.showDataView()
            } else {
                super.showDataView()
            }
        }
        // The result of this fetch reaches the fullScreenAd observer registered above.
        viewModel.fetchFullScreenAd()
        initiateViews()
        askNotificationPermission()
    }

    /**
     * Created as a property initializer so the launcher is registered while the activity is being
     * created, which registerForActivityResult requires.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            Toast.makeText(this, "Notifications permission granted", Toast.LENGTH_SHORT).show()
        } else {
            var txtError = getString(R.string.txt_error_post_notification)
            // The error string resource is formatted with the app name put into its placeholder.
            txtError = String.format(txtError, getString(R.string.app_name))
            txtError = String.format(txtError)
            // The snackbar hangs on mLayoutDataView from the base class. Its action opens this
            // app's notification settings only on API 33+; on older versions tapping it does
            // nothing more.
            snackbar = Snackbar.make(
                mLayoutDataView,
                txtError,
                Snackbar.LENGTH_LONG
            )
                .setAction(
                    getString(R.string.goto_settings)
                ) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Open the notification settings screen
                        val intent =
                            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra(
                                    Settings.EXTRA_APP_PACKAGE, packageName
                                )
                        startActivity(intent)
                    }
                }
            snackbar.show()
        }
    }

    private fun askNotificationPermission() {
        // The runtime permission exists from API level 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The request is launched only while the permission is missing, so the granted toast
            // appears only after the user grants it in the prompt.
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Directly ask for the permission
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    private fun initiateViews() {
        // Base-class view setup runs before the lookups below in the layout set in onCreate.
        super.initView()
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The action bar exists at this point because setSupportActionBar was just given the
        // toolbar. It shows the app icon as a logo, hides the title text and has no up arrow.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayUseLogoEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setLogo(R.drawable.app_icon)

        txtLogin = toolbar.findViewById(R.id.txtLogin)
        toolbar.findViewById<TextView>(R.id.txtToolbarTitle).text =
            getString(R.string.app_name)

        rvGridMenuList = findViewById(R.id.rvGridMenuList)

        rvGridMenuList.layoutManager = GridLayoutManager(this, numberOfGrids, RecyclerView.VERTICAL, false)

        // On a tablet the screen width is converted to dp, so for example 900 dp gives cells of
        // 900 / 3 = 300. On a phone 0 is passed, so the cell width is 0 / 3 = 0.
        val screenWidth = if (Utility.isTablet(this))
            Utility.pxToDp(this.resources.displayMetrics.widthPixels.toFloat()) else 0
        val newMenuManager = NewMenuManager(this)
        gridMenuRecyclerAdapter =
            GridMenuRecyclerAdapter(newMenuManager.gridMenuList, screenWidth / numberOfGrids)
        rvGridMenuList.adapter = gridMenuRecyclerAdapter

        gridMenuRecyclerAdapter.setOnRecyclerViewItemClickListener { item, position ->
            startNextActivity(item.id)
        }

        // Each change of the login state resets the label and attaches a new click listener that
        // captures the latest state.
        viewModel.loggedInUser.observe(this) { isUserLoggedIn ->
            if (!isUserLoggedIn)
                txtLogin.text = getString(R.string.text_login)
            else
                txtLogin.text = getString(R.string.title_logout)

            txtLogin.setOnClickListener {
                // The LiveData's current value is checked again at click time, in addition to the
                // captured state.
                if (isUserLoggedIn == null || viewModel.loggedInUser.value == false) {
                    startNextActivity(NewMenuManager.HEADER_ID_LOGIN)
                } else {
                    val simpleDialog = SimpleDialogFragment()
                    val args = Bundle()
                    args.putCharSequence(
                        "DISPLAY_TEXT_KEY", getString(
                            R.string.msg_logout
                        )
                    )
                    args.putCharSequence("POSITIVE_BUTTON_TEXT", "Yes")
                    simpleDialog.arguments = args
                    simpleDialog.showCancelBtn(true)
                    // Confirming shows a loading dialog, calls logoutUser, hides the dialog and
                    // closes the confirmation.
                    simpleDialog.setOnPositiveButtonClickListener {
                        // Logout user
                        Utility.showLoadingDialog(
                            supportFragmentManager,
                            getString(R.string.text_logging_out)
                        )
                        viewModel.logoutUser()
                        Utility.hideLoadingDialog(supportFragmentManager)
                        simpleDialog.dismiss()
                    }
                    simpleDialog.show(supportFragmentManager, "SimpleDialogFragment")
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the login state every time the screen comes back, for example after
        // LoginActivity closes, so the observer updates the toolbar label.
        viewModel.getUserLoggedIn()

    }

    private fun startNextActivity(selectedMenuId: Int) {
        // HEADER_ID_LOGIN goes to LoginActivity; every other id opens MainActivity with that menu id
        // as an extra.
        val intent = if (selectedMenuId == NewMenuManager.HEADER_ID_LOGIN) {
            Intent(this@GridMenuActivity, LoginActivity::class.java)
        } else {
            val intent = Intent(this@GridMenuActivity, MainActivity::class.java)
            intent.putExtra("redirectToSelectedMenuOption", selectedMenuId)
            intent
        }

        startActivity(intent)
    }


    override fun onBackPressed() {
        manageBackButton()
    }

    /**
     * The first press arms the flag and shows a toast. A second press before the reset calls
     * super.onBackPressed, which by default finishes the activity.
     */
    private fun manageBackButton() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed()
            return
        }

        this.doubleBackToExitPressedOnce = true
        Toast.makeText(this, "Tap again to exit", Toast.LENGTH_SHORT).show()

        // Runs on the main looper after 2000 ms and makes the next back press act as a first press
        // again.
        Handler(Looper.getMainLooper()).postDelayed({
            doubleBackToExitPressedOnce = false
        }, 2000)
    }

    /**
     * Shows the loading view, then asks for a FULL_SCREEN ad through the Callback interface.
     */
    fun getAd() {
        super.showLoading()
        repository?.getAd(AdType.FULL_SCREEN, object : Callback<Ad> {
            override fun onSuccess(ad: Ad) {
                // Only a published ad opens AdFullScreenActivity. Both success and error end by
                // going back to the data view, through super@GridMenuActivity since this code runs
                // inside the callback object.
                if (ad.isPublished) {
                    val intent = Intent(this@GridMenuActivity, AdFullScreenActivity::class.java)
                    intent.putExtra("NEW_AD", ad)
                    startActivity(intent)
                }
                super@GridMenuActivity.showDataView()
            }

            override fun onError(error: String) {
                super@GridMenuActivity.showDataView()
            }

        })
    }

    fun getFooterAd() {
        // Asks for a FOOTER ad through the same Callback interface, and both outcomes post their
        // handling to the UI thread with runOnUiThread.
        repository!!.getAd(AdType.FOOTER, object : Callback<Ad> {
            override fun onSuccess(ad: Ad) {
                runOnUiThread {
                }
            }

            override fun onError(error: String) {
                runOnUiThread {
                }
            }
        })
    }
}
