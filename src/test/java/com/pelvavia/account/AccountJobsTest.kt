/*
 * Drives the account screens under Robolectric against an in-process test server. It covers
 * logging in and out from the grid label and from the side menu, the sign-up pages, forgot
 * password, the profile and password screens, and the terms links, and then the error paths these
 * rest on. Screens are started with Robolectric.buildActivity, taps go through performClick, and
 * asynchronous results are awaited with waitUntil. A logged-in user is mostly set up through the
 * login use cases and the repository rather than the login screen. A test that changes stored
 * server data restores it in a finally block.
 */
package com.pelvavia.account

import android.content.Intent
import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelvavia.R
import com.pelvavia.di.AppModule
import com.pelvavia.di.NetworkModule
import com.pelvavia.dialogs.EditUserDialogFragment
import com.pelvavia.dialogs.RegistrationSecondDialog
import com.pelvavia.dialogs.SecurityQuestionPasswordResetDialogFragment
import com.pelvavia.dialogs.ResetPasswordFragment
import com.pelvavia.dialogs.SimpleDialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.pelvavia.adapter.MenuItemsRecyclerAdapter
import com.pelvavia.helper.NewMenuManager
import com.pelvavia.sections.login.LoginActivity
import com.pelvavia.sections.login.data.LoginRepository
import com.pelvavia.sections.login.di.LoginModule
import com.pelvavia.sections.login.domain.model.LoggedInUser
import com.pelvavia.sections.login.domain.model.LoginRequest
import com.pelvavia.sections.login.domain.usecase.GetLoggedInUser
import com.pelvavia.sections.login.domain.usecase.LoginUser
import com.pelvavia.sections.login.domain.usecase.SaveLoggedInUser
import com.pelvavia.sections.main.MainActivity
import com.pelvavia.sections.menu.GridMenuActivity
import com.pelvavia.model.InitialRegister
import com.pelvavia.model.ResetPassword
import com.pelvavia.sections.settings.AccountsActivity
import com.pelvavia.sections.settings.SettingsFragment
import com.pelvavia.sections.settings.UserDetailFragment
import com.pelvavia.sections.signup.CreateNewAccountActivity
import com.pelvavia.sections.signup.ui.RegistrationFirstPageFragment
import com.pelvavia.sections.signup.ui.RegistrationFourthPageFragment
import com.pelvavia.sections.signup.ui.RegistrationSecondPageFragment
import com.pelvavia.sections.splash.presentation.SplashActivity
import com.pelvavia.sections.termsandcondition.PrivacyPolicyDialog
import com.pelvavia.sections.termsandcondition.TermsAndConditionDialog
import com.pelvavia.database.DatabaseManager
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerFirstAppLaunch
import com.pelvavia.utility.GsonUtils
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.ChangePasswordRequest
import com.pelvavia.testing.TestServer
import com.pelvavia.testing.runningOlderApiCalls
import com.pelvavia.testing.waitUntil
import com.pelvavia.utility.Success
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The account jobs from where the program opens them, against the in-process server. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    companion object {
        /**
         * The server is started when the class loads, before any test instance builds the network
         * service below.
         */
        init {
            TestServer.start()
        }
    }

    /**
     * The handle this instance uses to read and check the server's store.
     */
    private val server = TestServer.start()
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * Built from NetworkModule's own provider functions, so the test's direct calls pass through
     * the auth, logging and connection interceptors.
     */
    private val service: PelvaViaService = NetworkModule.let { n ->
        n.providePelvaViaService(AppModule.providesGson(), n.providesHttpClient(
            n.providesPelvaViaAuthInterceptor(), n.providesHttpLogInterceptor(), n.providesPelvaViaConnectionInterceptor(ctx)))
    }
    /**
     * Reads and writes the stored login through the local and remote sources the login module
     * provides, outside any screen.
     */
    private val repo = LoginRepository(
        LoginModule.providesLoginLocalDatasource(ctx, LoginModule.provideSharePreferenceManager(ctx),
            LoginModule.provideSharePreferenceManagerTotalCount(ctx), DatabaseManager.getInstance(ctx)),
        LoginModule.providesLoginRemoteDatasource(service))

    // ---- the jobs ----

    @Test
    fun logIn_fromTheGridLabel_storesUserAndTheLabelShowsLogOut() {
        val grid = Robolectric.buildActivity(GridMenuActivity::class.java).setup().get()
        // With no saved user, the label offers login.
        assertEquals(grid.getString(R.string.text_login), grid.txtLogin.text.toString())
        grid.txtLogin.performClick()
        // The intent is kept so that the login screen is built the way the grid starts it.
        val toLogin = started(grid, LoginActivity::class.java)

        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get()
        submitLogin(login, "demo", "demo1234")
        // A successful login moves on to MainActivity.
        started(login, MainActivity::class.java)
        val user = savedUser()
        assertEquals("demo", user.userName)
        assertTrue(user.authToken.isNotEmpty())

        // A new grid reads the saved user; the label changes asynchronously, hence the wait.
        val again = Robolectric.buildActivity(GridMenuActivity::class.java).setup().get()
        waitUntil { again.txtLogin.text.toString() == again.getString(R.string.title_logout) }
    }

    @Test
    fun logOut_fromTheGridLabel_tellsServerAndClearsUser() {
        // The login is done directly, so the test starts from the grid with a user already saved.
        val token = logIn("demo", "demo1234")
        val grid = Robolectric.buildActivity(GridMenuActivity::class.java).setup().get()
        waitUntil { grid.txtLogin.text.toString() == grid.getString(R.string.title_logout) }
        grid.txtLogin.performClick()
        // Logging out asks for confirmation first.
        confirm(grid)
        waitUntil { grid.txtLogin.text.toString() == grid.getString(R.string.text_login) }
        assertEquals("", savedUser().authToken)
        // The server must have dropped the session, not only the app its own copy.
        assertNull(server.store().userByToken(token))
    }

    @Test
    fun logOut_fromTheSideMenu_tellsServerAndClearsUser() {
        // The first user gives the menu header a name to change from.
        logIn("sita", "sita5678")
        val main = openMenu(NewMenuManager.SETTINGS_ID)
        val name = main.findViewById<TextView>(R.id.txtClientName)
        waitUntil { name.text.toString() == "sita" }
        // Another user signs in; opening the menu loads the user and its header shows the new name.
        val token = logIn("demo", "demo1234")
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        waitUntil { name.text.toString() == "demo" }
        val rows = main.findViewById<RecyclerView>(R.id.rvMenuList)
        val adapter = rows.adapter as MenuItemsRecyclerAdapter
        waitUntil { adapter.menuList.any { it.id == NewMenuManager.LOG_OUT } }
        // An explicit measure and a 20000 px tall layout make the RecyclerView bind every row, so
        // the log-out row has a view holder to tap.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 20000)
        rows.findViewHolderForAdapterPosition(adapter.menuList.indexOfFirst { it.id == NewMenuManager.LOG_OUT })!!.itemView.performClick()
        confirm(main)
        waitUntil { savedUser().authToken.isEmpty() && server.store().userByToken(token) == null }
        // With the user gone, the menu rows drop the log-out entry.
        waitUntil { adapter.menuList.none { it.id == NewMenuManager.LOG_OUT } }
    }

    @Test
    fun signUp_throughItsPages_thenLogsIn() {
        val act = Robolectric.buildActivity(CreateNewAccountActivity::class.java).setup().get()
        val page0 = current(act) as RegistrationFirstPageFragment
        page0.etFirstName.setText("Ram")
        page0.etLastName.setText("Thapa")
        page0.etEmail.setText("ram@example.com")
        page0.etDob.setText("1995-01-20")
        page0.etMobile.setText("9811111111")
        page0.etUserPassword.setText("Secret#123")
        page0.etConfirmPassword.setText("Secret#123")
        page0.spGender.spinner.setSelection(1)
        page0.checkBoxTermsAndCondition.performClick()
        // The captchas the server has issued, read live from its store.
        val captchas = server.store().part("account").getAsJsonObject("captchas")
        // Waits until at least one captcha is issued and its image is shown.
        waitUntil { captchas.size() > 0 && page0.ivCaptcha.drawable != null }
        // The newest captcha is the one on screen; Gson's JsonObject keeps insertion order, so the
        // last entry holds its answer.
        page0.etVerificationAnswer.setText(captchas.entrySet().last().value.asString)
        page0.btnNext.performClick()

        waitUntil { current(act) is RegistrationSecondPageFragment }
        val page1 = current(act)!!
        // "Resend code" sends the same captcha again; the second code completes sign-up.
        val outbox = server.store().part("account").getAsJsonArray("outbox")
        // The message count before the resend, so exactly one new message can be spotted.
        val sent = outbox.size()
        page1.requireView().findViewById<View>(R.id.txtResenCode).performClick()
        waitUntil { outbox.size() == sent + 1 }
        val sms = outbox.last().asJsonObject
        assertEquals("9811111111", sms.get("to").asString)
        page1.requireView().findViewById<View>(R.id.fletReceivedCode).findViewById<EditText>(R.id.etMaterial)
            .setText(sms.get("text").asString.takeLast(4))
        page1.requireView().findViewById<Button>(R.id.btnNext).performClick()

        waitUntil { current(act) is RegistrationFourthPageFragment }
        // The final page leads to the login screen.
        current(act)!!.requireView().findViewById<Button>(R.id.btnGoToLogin).performClick()
        started(act, LoginActivity::class.java)
        // The new account works with the password entered on the first page.
        assertTrue(logIn("ram@example.com", "Secret#123").isNotEmpty())
    }

    @Test
    fun forgotPassword_knownAddressIsSent_unknownShowsTheServersMessage() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val dialog = openForgotPassword(login)
        dialog.etEmail.setText("sita@example.com")
        dialog.requireView().findViewById<Button>(R.id.btnSendEmail).performClick()
        // A SimpleDialogFragment reports that the mail was sent.
        waitUntil { login.supportFragmentManager.findFragmentByTag("SimpleDialogFragment") != null }
        val sent = login.supportFragmentManager.findFragmentByTag("SimpleDialogFragment") as SimpleDialogFragment
        assertTrue(sent.requireArguments().getString("DISPLAY_TEXT_KEY")!!.contains("sita@example.com"))
        // The server's outbox shows that the mail went to that address.
        assertEquals("sita@example.com", server.store().part("account").getAsJsonArray("outbox").last().asJsonObject.get("to").asString)

        val again = openForgotPassword(login)
        again.etEmail.setText("nobody@example.com")
        again.requireView().findViewById<Button>(R.id.btnSendEmail).performClick()
        // The dialog draws in its own window, so the snackbar is searched under the dialog's decor
        // view, not the activity's.
        waitUntil { snackbarText(again.dialog!!.window!!.decorView) == "No account is registered with this email" }
    }

    @Test
    fun settings_openProfile_editName_changePassword() {
        logIn("sita", "sita5678")
        val main = openMenu(NewMenuManager.SETTINGS_ID)
        // Opening with SETTINGS_ID puts SettingsFragment in the main container.
        val settings = main.supportFragmentManager.findFragmentById(R.id.mainContainer)
        assertTrue(settings is SettingsFragment)
        settings!!.requireView().findViewById<View>(R.id.txtChangePin).performClick()
        // The pin dialog is a child of the settings fragment; it only needs to appear.
        waitUntil { settings.childFragmentManager.findFragmentByTag("ChangePinDialogFragment")?.view != null }
        settings.requireView().findViewById<View>(R.id.txtAccount).performClick()
        val toAccounts = started(main, AccountsActivity::class.java)

        val accounts = Robolectric.buildActivity(AccountsActivity::class.java, toAccounts).setup().get()
        // The details load asynchronously, so the wait lasts until the fragment is attached and
        // the email is filled in.
        waitUntil { (accounts.supportFragmentManager.findFragmentById(R.id.frameLayoutAccounts) as? UserDetailFragment)?.let { it.isAdded && it.txtEmail.text.isNotEmpty() } == true }
        val detail = accounts.supportFragmentManager.findFragmentById(R.id.frameLayoutAccounts) as UserDetailFragment
        assertEquals("sita@example.com", detail.txtEmail.text.toString())

        detail.fiEditUserDetail.performClick()
        val edit = editDialog(detail)
        edit.etLastName!!.setText("Renamed")
        // Editing the profile asks for the current password.
        edit.etPassword!!.setText("sita5678")
        edit.requireView().findViewById<Button>(R.id.btn_eud_save).performClick()
        // The shown full name ends with the new last name once the save comes back.
        waitUntil { detail.txtFullNameValue.text.endsWith("Renamed") }

        try {
            detail.fiEditPassword.performClick()
            val pw = editDialog(detail)
            // Each row of the dialog holds an etMaterial field; they are filled in as current
            // password, new password and confirmation.
            val fields = (0 until pw.llContentLayout!!.childCount).map { pw.llContentLayout!!.getChildAt(it).findViewById<EditText>(R.id.etMaterial) }
            fields[0].setText("sita5678"); fields[1].setText("Newpass#12"); fields[2].setText("Newpass#12")
            pw.requireView().findViewById<Button>(R.id.btn_eud_save).performClick()
            // The dialog closes on success, before the snackbar is checked.
            waitUntil { detail.childFragmentManager.findFragmentByTag("edit_dialog") == null }
            waitUntil { snackbarText(accounts.window.decorView) == "Your password has been changed" }
            // Proves that the server took the new password.
            assertTrue(logIn("sita", "Newpass#12").isNotEmpty())
        } finally {
            // The server's store lives for the whole test run: give the password back.
            runBlocking { service.savePasword("Bearer " + logIn("sita", "Newpass#12"), ChangePasswordRequest("sita5678", "sita5678", "Newpass#12")) }
        }
    }

    @Test
    fun termsAndPrivacyPolicy_shownFromTheSignUpLinks() {
        val act = Robolectric.buildActivity(CreateNewAccountActivity::class.java).setup().get()
        val page0 = current(act) as RegistrationFirstPageFragment
        val spans = (page0.checkBoxText.text as Spannable).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        // The sign-up text holds exactly two links, one for the terms and one for the privacy
        // policy.
        assertEquals(2, spans.size)
        spans.forEach { it.onClick(page0.checkBoxText) }
        // Both taps happen synchronously, so the later dialog appearing means both were shown.
        waitUntil { page0.childFragmentManager.findFragmentByTag("PrivacyPolicyDialog") != null }
        val terms = page0.childFragmentManager.findFragmentByTag("TermsAndConditionDialog") as TermsAndConditionDialog
        val privacy = page0.childFragmentManager.findFragmentByTag("PrivacyPolicyDialog") as PrivacyPolicyDialog
        // The dialog texts arrive after the dialogs open, so the test waits for them.
        waitUntil { terms.txtMessage.text.contains("share-market information") && privacy.txtMessage.text.contains("Privacy Policy") }
    }

    // ---- rules and error paths the jobs rest on ----

    @Test
    fun logIn_wrongPasswordShowsServersMessage_emptyFieldsAreRefused() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // With empty fields, the login screen refuses locally with a snackbar and shows no loading
        // state.
        login.findViewById<Button>(R.id.btnLogin).performClick()
        waitUntil { snackbarText(login.window.decorView) == "Please fill in all required fields" }
        assertFalse(login.viewModel.uiState.value.showLoading)

        submitLogin(login, "demo", "nope")
        waitUntil { snackbarText(login.window.decorView) == "Invalid user name or password" }
        // Drains every started intent and checks that none opened MainActivity.
        assertTrue(generateSequence { shadowOf(login).nextStartedActivity }.none { it.component?.className == MainActivity::class.java.name })
        // A failed login leaves no token saved.
        assertEquals("", savedUser().authToken)
    }

    @Test
    fun unauthorizedOnABearerCall_clearsTheSavedUser() {
        // Saves a user the server never logged in, so its bearer calls are refused.
        runBlocking { SaveLoggedInUser(repo)(LoggedInUser("expired", "demo", "demo@example.com", "", "1", "", false)) }
        // Opening the accounts screen makes a bearer call.
        Robolectric.buildActivity(AccountsActivity::class.java).setup()
        // The refusal clears the saved user.
        waitUntil { savedUser().authToken.isEmpty() }
    }

    @Test
    fun securityQuestionDialog_survivesRotation_andItsReplyAfterRotationIsDropped() {
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val reset = GsonUtils.fromJson("""{"objSecurityQues":{"SecurityQues":"First school?"},"userEmail":"sita@example.com"}""", ResetPassword::class.java)
        SecurityQuestionPasswordResetDialogFragment.newInstance(reset).show(controller.get().supportFragmentManager, "SecurityQuestionPasswordResetDialogFragment")
        // Runs the show transaction now, so the dialog exists before the activity is recreated.
        controller.get().supportFragmentManager.executePendingTransactions()
        // Recreating acts as a rotation; the fragment manager restores the dialog.
        controller.recreate()
        val dialog = controller.get().supportFragmentManager.findFragmentByTag("SecurityQuestionPasswordResetDialogFragment")!!
        // The restored dialog still shows the email from its arguments.
        assertEquals("sita@example.com", dialog.requireView().findViewById<TextView>(R.id.userEmailId).text.toString())

        // Rotated while the answer is on its way: the reply reaches the dialog that is gone.
        dialog.requireView().findViewById<View>(R.id.fletSecurityAnswer).findViewById<EditText>(R.id.etMaterial).setText("Valley School")
        val crashes = uncaughtDuring {
            // The click and the recreate both run while the test holds the store's monitor, so a
            // server that locks the store to answer replies only after the old dialog is gone.
            synchronized(server.store()) {
                dialog.requireView().findViewById<Button>(R.id.btn_submit).performClick()
                controller.recreate()
            }
        }
        // The late reply must not crash any thread.
        assertEquals(emptyList<Throwable>(), crashes)
        // The recreated dialog is usable again: no spinner left from the lost request.
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("SecurityQuestionPasswordResetDialogFragment")!!
            .childFragmentManager.findFragmentByTag("loading_dialog"))
    }

    @Test
    fun registrationVerifyDialog_itsReplyAfterRotationIsDropped() {
        // The verify dialog reads registration details from first-launch preferences, so they are
        // stored before the splash screen starts.
        SharedPreferenceManagerFirstAppLaunch(ctx).setRegisterDetail(GsonUtils.toJson(InitialRegister("Ram", "ram@example.com", "Nepal", "9811111111")))
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        RegistrationSecondDialog().show(controller.get().supportFragmentManager, "RegistrationSecondDialog")
        controller.get().supportFragmentManager.executePendingTransactions()
        val dialog = controller.get().supportFragmentManager.findFragmentByTag("RegistrationSecondDialog")!!
        // The value of the code plays no part in the assertions below.
        dialog.requireView().findViewById<EditText>(R.id.etxtActivationCode).setText("1234")
        val crashes = uncaughtDuring {
            synchronized(server.store()) {
                dialog.requireView().findViewById<Button>(R.id.btnVerify).performClick()
                controller.recreate()
            }
        }
        assertEquals(emptyList<Throwable>(), crashes)
        // As in the test above, the recreated dialog has no loading dialog left over.
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("RegistrationSecondDialog")!!
            .childFragmentManager.findFragmentByTag("loading_dialog"))
    }

    // ---- helpers ----

    /** Runs [block], then waits for the older API's calls (OkHttp threads of ApiRequest) to end; returns what they threw. */
    private fun uncaughtDuring(block: () -> Unit): List<Throwable> {
        // The list is synchronized because the handler is called on the threads that throw.
        val thrown = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
        val before = Thread.getDefaultUncaughtExceptionHandler()
        // Every uncaught exception from any thread lands in the list instead of ending the run.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown.add(e) }
        try {
            block()
            var quiet = 0
            // Ends on the first uncaught exception, or after six checks that find no older API
            // call running. quiet is only incremented on such checks and never reset, so the
            // checks need not be consecutive.
            waitUntil { thrown.isNotEmpty() || (runningOlderApiCalls() == 0 && ++quiet > 5) }
        } finally {
            // Restored even when block throws, so later tests keep the usual handler.
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
        return thrown.toList()
    }

    /** Waits for an activity of class [cls] to be started (the grid also opens a full-screen ad). */
    private fun started(from: android.app.Activity, cls: Class<*>): Intent {
        var found: Intent? = null
        waitUntil {
            // Each poll drains started intents until it finds cls; intents before it, such as the
            // ad, are consumed and dropped, while later ones stay queued.
            found = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
            found != null
        }
        return found!!
    }

    private fun openMenu(id: Int): MainActivity {
        // The extra picks which menu screen MainActivity opens with.
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(ctx, MainActivity::class.java).putExtra("redirectToSelectedMenuOption", id)).setup().get()
        // The screen is added asynchronously.
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.mainContainer) != null }
        return main
    }

    private fun submitLogin(login: LoginActivity, name: String, password: String) {
        login.etEmail.setText(name)
        login.etPassword.setText(password)
        login.findViewById<Button>(R.id.btnLogin).performClick()
    }

    private fun openForgotPassword(login: LoginActivity): ResetPasswordFragment {
        login.findViewById<View>(R.id.txtForgotPassword).performClick()
        waitUntil { login.supportFragmentManager.findFragmentByTag("Forgot_pass")?.view != null }
        return login.supportFragmentManager.findFragmentByTag("Forgot_pass") as ResetPasswordFragment
    }

    private fun confirm(activity: FragmentActivity) {
        waitUntil { activity.supportFragmentManager.findFragmentByTag("SimpleDialogFragment")?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("SimpleDialogFragment") as DialogFragment
        // Clicks the dialog's yes button to confirm.
        positiveButton(dialog.requireView()).performClick()
    }

    private fun positiveButton(root: View): View = root.findViewById(R.id.btnYes)

    private fun editDialog(detail: UserDetailFragment): EditUserDialogFragment {
        waitUntil { detail.childFragmentManager.findFragmentByTag("edit_dialog")?.view != null }
        return detail.childFragmentManager.findFragmentByTag("edit_dialog") as EditUserDialogFragment
    }

    private fun current(act: CreateNewAccountActivity): Fragment? =
        act.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    /**
     * Blocks until the stored user has been read through the repository.
     */
    private fun savedUser(): LoggedInUser = runBlocking { GetLoggedInUser(repo)() }

    /** Logs in and saves the user as the login screen does; returns the token. */
    private fun logIn(name: String, password: String): String = runBlocking {
        // last() collects the whole flow, so r is the final state after Loading.
        val r = LoginUser(repo)(LoginRequest(name, password, false)).last()
        // A failed login stops the test with the user name in the message.
        assertTrue("login $name", r is Success)
        // Screens opened afterwards read this stored user.
        SaveLoggedInUser(repo)(r()!!)
        r()!!.authToken
    }

    private fun snackbarText(root: View): String? {
        // A depth-first search that returns the first snackbar text found, or null when no
        // snackbar is showing under root.
        if (root.id == com.google.android.material.R.id.snackbar_text && root is TextView) return root.text.toString()
        if (root is ViewGroup) for (i in 0 until root.childCount) snackbarText(root.getChildAt(i))?.let { return it }
        return null
    }
}
