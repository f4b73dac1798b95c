/*
 * Runs the splash screen: it pulses the logo and texts, acts on events from SplashViewModel, and
 * ends by opening GridMenuActivity. Each event from viewEvents maps to one helper, which shows
 * loading or an error, asks for terms acceptance, refreshes the home-screen widget or starts push
 * registration. The push path registers with FcmManager, passes the token to the view model and
 * then calls startNextActivity. With no network it calls startNextActivity at once.
 * startNextActivity refreshes the widget, schedules local notifications and finishes this
 * activity, so back does not return to the splash.
 */
package com.pelvavia.sections.splash.presentation

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.pelvavia.R
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.dialogs.RegistrationSecondDialog
import com.pelvavia.sections.menu.GridMenuActivity
import com.pelvavia.sections.notification.OnCompleteGcmIdWithIdListener
import com.pelvavia.sections.notification.fcm.FcmManager
import com.pelvavia.sections.notification.localNotification.LocalNotificationScheduler
import com.pelvavia.sections.termsandcondition.TermsAndConditionDialog
import com.pelvavia.utility.Utility
import com.pelvavia.widget.IndexWidget
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity(), RegistrationSecondDialog.VerificationCompleteListener {

    /**
     * Views are looked up on first use, so none may be touched before setContentView runs in
     * onCreate.
     */
    private val ivSplash by lazy { findViewById<ImageView>(R.id.ivSplash) }
    private val txtSplashCenter by lazy { findViewById<TextView>(R.id.txtCenterSplash) }
    private val txtDeveloperInfo by lazy { findViewById<TextView>(R.id.txtDeveloperInfo) }
    private val txtErrorMeassage by lazy { findViewById<TextView>(R.id.txtErrorMeassage) }
    private val progressBarLoading by lazy { findViewById<ProgressBar>(R.id.progressBarLoading) }

    @Inject
    lateinit var fcmManager: FcmManager

    private val splashViewModel: SplashViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        animateViews()

        splashViewModel.viewEvents.observe(this) {
            when (it) {
                InitialisePushNotificationManager -> initPushNotification()
                ShowTermsAndConditions -> showTermsAndConditions()
                UpdateWidgetAsAccepted -> informWidgetTermsAccepted()
                ShowLoading -> showLoading()
                is ShowError -> showError(it.throwable)
            }
        }
    }

    /**
     * Shows a fixed launch-error string whatever error is passed. INVISIBLE hides the spinner but
     * keeps its space, so the layout does not shift.
     */
    private fun showError(throwable: ServerError) {
        txtErrorMeassage.text = getString(R.string.app_lauch_error)
        txtErrorMeassage.visibility = View.VISIBLE
        progressBarLoading.visibility = View.INVISIBLE
    }

    private fun showLoading() {
        txtErrorMeassage.visibility = View.INVISIBLE
        progressBarLoading.visibility = View.VISIBLE
    }

    /**
     * The user must pick a button. "Not sure" closes this screen, and OK records acceptance
     * through the view model and refreshes the widget.
     */
    private fun showTermsAndConditions() {
        val dialog = TermsAndConditionDialog()
        dialog.setNotSureBtnClickListener { _: View? ->
            dialog.dismiss()
            finish()
        }
        dialog.setOkButtonClickListener { _: View? ->
            splashViewModel.onTermsAndConditionsAccepted()
            informWidgetTermsAccepted()
            dialog.dismiss()
        }
        dialog.isCancelable = false
        dialog.show(supportFragmentManager, "TermsAndConditionDialog")
    }

    private fun informWidgetTermsAccepted() {
            // Explicit broadcast to IndexWidget carrying the ids of every placed widget and
            // SHOW_REFRESH false; with no widgets placed the id array is empty.
            val intent = Intent(this, IndexWidget::class.java)
            intent.action =
                "com.nepalipiasa.widget.WIDGET_UPDATE"
            intent.putExtra(
                "SHOW_REFRESH",
                false
            )
            intent.putExtra(
                "appWidgetIds",
                AppWidgetManager.getInstance(applicationContext)
                    .getAppWidgetIds(
                        ComponentName(
                            applicationContext, IndexWidget::class.java
                        )
                    )
            )
            sendBroadcast(intent)
    }

    /**
     * Completing RegistrationSecondDialog takes the same path as the
     * InitialisePushNotificationManager event.
     */
    override fun verificationComplete() {
        initPushNotification()
    }

    private fun initPushNotification() {
        if (Utility.isNetworkAvailable(this)) {
            // The listener is set before initGcmRegister starts registration, since the token
            // arrives through it. Online, the screen moves on only after a token is delivered.
            fcmManager.listenerReturnsId = OnCompleteGcmIdWithIdListener { regId ->
                splashViewModel.saveTokenInServer(regId)
                lifecycleScope.launch {
                    startNextActivity()
                }
            }
            fcmManager.initGcmRegister()
        } else {
            // Offline, no token is requested and the app goes straight to the menu.
            lifecycleScope.launch {
                startNextActivity()
            }
        }
    }

    private fun animateViews() {
        fadeInFadeOutView(ivSplash)
        fadeInFadeOutView(txtSplashCenter)
        fadeInFadeOutView(txtDeveloperInfo)
    }

    /**
     * Fades from 0 to 1 over SPLASH_TIMEOUT (3000 ms), then reverses, forever, so one full pulse
     * takes 6000 ms. The !! throws if the view id is missing from activity_splash.
     */
    private fun fadeInFadeOutView(view: View?) {
        val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.interpolator = DecelerateInterpolator()
        alphaAnimation.duration = SPLASH_TIMEOUT.toLong()
        alphaAnimation.repeatCount = Animation.INFINITE
        alphaAnimation.repeatMode = Animation.REVERSE
        view!!.startAnimation(alphaAnimation)
    }

    companion object {
        private const val SPLASH_TIMEOUT = 3000
        const val isFromWidget = "IS_FROM_WIDGET"
    }

    internal fun startNextActivity() {
        splashViewModel.updateWidget()
        val localNotificationScheduler = LocalNotificationScheduler(applicationContext)
        localNotificationScheduler.scheduleNotification()
        // Keeps closing the error dialog, starting the menu and finishing on the main thread,
        // whatever thread calls this. finish removes the splash from the back stack.
        runOnUiThread {
            fcmManager.closeErrorDialog()
            startActivity(Intent(this, GridMenuActivity::class.java))
            finish()
        }
    }
}
