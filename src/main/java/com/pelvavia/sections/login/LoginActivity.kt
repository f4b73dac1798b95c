/*
 * Signs a user in with an email and password and opens the main screen when the sign-in succeeds.
 * Button clicks check both fields through a FormValidator, then pass the input to LoginViewModel.
 * A coroutine started in initView collects the view model's uiState while the activity is at least
 * started. Each state it receives drives the loading dialog, the error dialog or snackbar,
 * restoring a remembered email, or the move to MainActivity. onCreate must build the validator
 * before initView runs, because initView registers the fields with it.
 */
package com.pelvavia.sections.login

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.PersistableBundle
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.analytics.HitBuilders
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvavia.R
import com.pelvavia.dialogs.ResetPasswordFragment
import com.pelvavia.dialogs.SimpleDialogFragment
import com.pelvavia.sections.login.domain.model.LoggedInUser
import com.pelvavia.sections.login.ui.LoginViewModel
import com.pelvavia.sections.main.MainActivity
import com.pelvavia.sections.notification.fcm.FcmManager
import com.pelvavia.sections.signup.CreateNewAccountActivity
import com.pelvavia.utility.FormValidator
import com.pelvavia.utility.ResponseCode
import com.pelvavia.utility.Utility
import com.rengwuxian.materialedittext.MaterialEditText
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.security.MessageDigest

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {

    /**
     * The view model is scoped to this activity through the viewModels delegate, so its uiState
     * survives configuration changes and can replay the last state after the activity is
     * recreated.
     */
    val viewModel by viewModels<LoginViewModel>()

    private var gcmmanager: FcmManager? = null

    private lateinit var mFirebaseAnalytics: FirebaseAnalytics

    lateinit var etEmail: EditText

    lateinit var etPassword: EditText

    lateinit var checkBoxRememberMe: CheckBox
    private lateinit var btnLogin: Button
    private lateinit var btnCreateAccount: Button
    private lateinit var txtForgotPassword: TextView
    private lateinit var formValidator: FormValidator
    private lateinit var formLayout: LinearLayout
    private lateinit var txtCancel: TextView
    /**
     * Handles the Cancel text in the toolbar, which leaves through onBackPressed so that the
     * result code is still set.
     */
    private val clickListenerLoginPage = View.OnClickListener { view ->
        when (view.id) {
            R.id.txtCancel -> onBackPressed()
        }
    }
    /**
     * One listener is shared by the create-account button, the login button and the
     * forgot-password text, and it branches on the clicked view's id.
     */
    private val buttonClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.btnCreateAccount -> {
                val newAccountIntent = Intent(this@LoginActivity, CreateNewAccountActivity::class.java)
                startActivity(newAccountIntent)
            }
            R.id.btnLogin -> {
                // Login is sent only when every registered field passes. Both fields are
                // registered as NON_EMPTY, so an empty email or password shows the snackbar and
                // never reaches the view model.
                val areAllElementsValid: Boolean = areAllFieldsValidated()
                if (areAllElementsValid) {
                    Utility.hideKeyboard(this@LoginActivity)
                    val email = etEmail.text.toString()
                    val password = etPassword.text.toString()
                    viewModel.loginClicked(email, password, checkBoxRememberMe.isChecked)
                } else {
                    Snackbar.make(etEmail.parent as View, getString(R.string.form_field_error), Snackbar.LENGTH_LONG).show()
                }
            }
            R.id.txtForgotPassword -> {
                val dialogFragment = ResetPasswordFragment()
                dialogFragment.show(supportFragmentManager, "Forgot_pass")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing 0 for both animations turns off the transition into this screen.
        overridePendingTransition(0, 0)
        // Must be created before initView, which adds the email and password fields to it.
        formValidator = FormValidator(this)
        setContentView(R.layout.activity_login)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        initView()
    }

    override fun onResume() {
        super.onResume()
        tracker.setScreenName(getString(R.string.login_title))
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    /**
     * Binds the views, sets up both fields, attaches the click listeners, and then starts
     * collecting the view model's state.
     */
    override fun initView() {
        super.initView()
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setCustomToolbarTitle(toolbar, getString(R.string.login_title), null)
        etEmail = findEditTextInsideFLET(R.id.fletEmail)
        etEmail.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        setFLETHint(etEmail, getString(R.string.username_email))
        // The view found for the email field must be a MaterialEditText, or this cast throws.
        formValidator.addField(etEmail as MaterialEditText, FormValidator.ValidationType.NON_EMPTY)
        etPassword = findEditTextInsideFLET(R.id.fletPassword)
        formValidator.addField(etPassword as MaterialEditText, FormValidator.ValidationType.NON_EMPTY)
        etPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        etPassword.transformationMethod = PasswordTransformationMethod()
        setFLETHint(etPassword, getString(R.string.password))
        txtCancel = toolbar.findViewById(R.id.txtCancel)
        txtCancel.setVisibility(View.VISIBLE)
        txtCancel.setTypeface(null, Typeface.BOLD)
        txtCancel.setText(getString(R.string.cancel_text))
        txtCancel.setOnClickListener(clickListenerLoginPage)
        btnCreateAccount = findViewById<Button>(R.id.btnCreateAccount)
        btnCreateAccount.setOnClickListener(buttonClickListener)
        btnLogin = findViewById<Button>(R.id.btnLogin)
        btnLogin.setOnClickListener(buttonClickListener)
        txtForgotPassword = findViewById(R.id.txtForgotPassword)
        txtForgotPassword.setOnClickListener(buttonClickListener)
        formLayout = findViewById<LinearLayout>(R.id.formLayout)
        checkBoxRememberMe = findViewById<CheckBox>(R.id.checkBoxRememberMe)

        // repeatOnLifecycle cancels collection when the activity stops and starts it again on
        // restart. As a result, no dialog or navigation is started while the activity is in the
        // background.
        lifecycleScope.launch {
            repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                viewModel.uiState.collect { loginState ->
                    if (loginState.showLoading) {
                        // Every emission either shows or hides the loading dialog, so the dialog
                        // follows showLoading for each state that arrives.
                        Utility.showLoadingDialog(
                            supportFragmentManager,
                            "Logging in",
                            true
                        )
                    } else {
                        Utility.hideLoadingDialog(supportFragmentManager)
                    }
                    if (loginState.showError) {
                        // A locked account gets a dialog that stays until it is dismissed, showing
                        // the server message. Any other error gets a snackbar.
                        if (loginState.errorCode == ResponseCode.ACCOUNT_LOCKED) {
                            Utility.hideLoadingDialog(supportFragmentManager)
                            val dialogFragment = SimpleDialogFragment()
                            val args = Bundle()
                            args.putString(
                                "TITLE_KEY",
                                "Login Status"
                            )
                            args.putString(
                                "DISPLAY_TEXT_KEY",
                                loginState.errorMsg
                            )
                            dialogFragment.arguments = args
                            dialogFragment.show(
                                supportFragmentManager,
                                "SimpleDialogFragment"
                            )
                        } else {
                            Utility.hideLoadingDialog(supportFragmentManager)
                            // The snackbar is anchored to the grandparent of the email field,
                            // which is the container that holds the field wrapper.
                            Utility.showSnackBar(etEmail.parent?.parent as View, loginState.errorMsg)
                        }
                    }
                    // On success the user data goes to login. If the state is not a success but
                    // still carries data, that data only restores the remember-me choice.
                    if (loginState.isSuccess) {
                        loginState.data?.let {
                            login(it)
                        }
                    } else {
                        loginState.data?.let {
                            // When remember-me was saved as enabled, the saved email is filled in
                            // and focus moves to the password, so the user types only the
                            // password.
                            checkBoxRememberMe!!.isChecked = it.isRememberMeEnabled
                            if (it.isRememberMeEnabled) {
                                etEmail?.setText(it.email)
                                etPassword?.requestFocus()
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * The result code 100 has to be set before super finishes the activity, or the caller would
     * not receive it.
     */
    override fun onBackPressed() {
        setResult(100)
        super.onBackPressed()
    }

    fun areAllFieldsValidated(): Boolean {
        return formValidator.areAllFieldsValidated()
    }

    /**
     * Records the analytics user id and a login event, then opens the main screen.
     */
    internal fun login(loggedInUser: LoggedInUser) {
        val bundle = Bundle()
        mFirebaseAnalytics.setUserId(analyticsUserId(loggedInUser.authToken))
        mFirebaseAnalytics.logEvent("login", null)
        goToNextPage(loggedInUser)
    }

    /**
     * Hashes the token with SHA-256 and writes it as lowercase hex, two digits per byte. For
     * example, byte -1 becomes "ff", so the 32 digest bytes give a 64-character string. A null
     * token gives a null id.
     */
    private fun analyticsUserId(token: String?): String? {
        return token?.let { value ->
            MessageDigest.getInstance("SHA-256")
                .digest(value.toByteArray(Charsets.UTF_8))
                .joinToString("") { "%02x".format(it) }
        }
    }

    private fun goToNextPage(loggedInUser: LoggedInUser) {
        startMainActivity(loggedInUser)
    }

    /**
     * Builds the intent for MainActivity and forwards two values from the intent that launched
     * this screen. The fromNotif flag is passed on as redirectedFromNotif, and the menu option is
     * passed on with -1 when none was given. IsFirstLogin is added from the user.
     */
    private fun startMainActivity(loggedInUser: LoggedInUser) {
        runOnUiThread {
            val intent = Intent()
            intent.setClass(this@LoginActivity, MainActivity::class.java)
            intent.putExtra(
                "redirectedFromNotif",
                getIntent().getBooleanExtra("fromNotif", false)
            )
            val menuOptionId = getIntent().getIntExtra("redirectToSelectedMenuOption", -1)
            intent.putExtra("redirectToSelectedMenuOption", menuOptionId)
            Log.i("menuID", "" + getIntent().getIntExtra("redirectToSelectedMenuOption", -1))
            intent.putExtra("IsFirstLogin", loggedInUser.isFirstLogin)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            // Finishing here removes the login screen, so pressing back in MainActivity does not
            // return to it.
            finish()
        }
    }

    /**
     * Clears both fields and the tracker's screen name before teardown.
     */
    protected override fun onDestroy() {
        etEmail.setText("")
        etPassword.setText("")
        tracker.setScreenName(null)
        tracker.send(HitBuilders.ScreenViewBuilder().build())
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
    }

    companion object {

        private const val CREATE_PIN = 0

        private const val PIN_LOGIN = 1
    }
}
