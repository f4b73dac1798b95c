package com.pelvavia.account

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.database.DatabaseManager
import com.pelvavia.di.AppModule
import com.pelvavia.di.NetworkModule
import com.pelvavia.sections.login.data.LoginRepository
import com.pelvavia.sections.login.di.LoginModule
import com.pelvavia.sections.login.domain.model.LoggedInUser
import com.pelvavia.sections.login.domain.model.LoginRequest
import com.pelvavia.sections.login.domain.model.Logout
import com.pelvavia.sections.login.domain.usecase.*
import com.pelvavia.sections.login.ui.LoginViewModel
import com.pelvavia.sections.login.ui.ResetPasswordViewModel
import com.pelvavia.sections.notification.di.NotificationModule
import com.pelvavia.sections.settings.AccountViewModel
import com.pelvavia.sections.settings.interactors.FetchUserInfo
import com.pelvavia.sections.settings.interactors.SaveChangePassword
import com.pelvavia.sections.settings.interactors.SaveUserInfo
import com.pelvavia.sections.signup.domain.model.UserInfoRegister
import com.pelvavia.sections.signup.interactors.*
import com.pelvavia.sections.signup.ui.SignUpViewModel
import com.pelvavia.sections.termsandcondition.PrivacyPolicyViewModel
import com.pelvavia.sections.termsandcondition.TermsAndConditionViewModel
import com.pelvavia.sections.termsandcondition.interactors.FetchPrivacyPolicy
import com.pelvavia.sections.termsandcondition.interactors.FetchTermsAndCondition
import com.pelvavia.helper.VerificationCodeHelper
import com.pelvavia.server.ReplacementServer
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Success
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.HttpException

/**
 * The account jobs through the app's own view models, use cases and data sources, joined as the
 * DI modules join them, against the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountJobsTest {
    private lateinit var server: ReplacementServer
    private lateinit var ctx: Context
    private lateinit var service: PelvaViaService
    private lateinit var repo: LoginRepository

    @Before
    fun setUp() {
        server = ReplacementServer.start(0)
        System.setProperty("pelvavia.apiUrl", server.apiUrl())
        System.setProperty("pelvavia.domain", server.domain())
        ctx = RuntimeEnvironment.getApplication()
        val n = NetworkModule
        service = n.providePelvaViaService(AppModule.providesGson(), n.providesHttpClient(
            n.providesPelvaViaAuthInterceptor(), n.providesHttpLogInterceptor(), n.providesPelvaViaConnectionInterceptor(ctx)))
        val local = LoginModule.providesLoginLocalDatasource(ctx, LoginModule.provideSharePreferenceManager(ctx),
            LoginModule.provideSharePreferenceManagerTotalCount(ctx), DatabaseManager.getInstance(ctx))
        repo = LoginRepository(local, LoginModule.providesLoginRemoteDatasource(service))
    }

    @After
    fun tearDown() = server.stop()

    // ---- the jobs ----

    @Test
    fun logIn_storesUserAndToken() {
        val vm = loginViewModel()
        vm.loginClicked("demo", "demo1234", true)
        val st = await("login") { vm.uiState.value.takeIf { it.isSuccess || it.showError } }
        assertTrue(st.errorMsg, st.isSuccess)
        assertTrue(st.data!!.authToken.isNotEmpty())
        assertEquals(st.data!!.authToken, runBlocking { GetLoggedInUser(repo)() }.authToken)
        assertTrue(runBlocking { GetIsUserLoggedIn(repo)().first() })
    }

    @Test
    fun logOut_tellsServerAndClearsUser() {
        val token = logIn("demo", "demo1234")
        runBlocking {
            // As MainViewModel.logoutUser does: tell the server, then clear what is saved.
            assertTrue(LogoutUser(repo)(Logout("demo")).last() is Success)
            ClearAllSavedData(repo)(); ClearUserData(repo)()
            assertEquals("", GetLoggedInUser(repo)().authToken)
            assertFalse(GetIsUserLoggedIn(repo)().first())
            val e = runCatching { service.GetProfileInfo("Bearer $token") }.exceptionOrNull()
            assertEquals(401, (e as HttpException).code())
        }
    }

    @Test
    fun signUp_withCaptchaAndCode_thenLogIn() {
        val vm = signUpViewModel()
        vm.termAndConditionChecked()
        val captcha = await("captcha") { vm.captchaState.value.takeIf { it.image.isNotEmpty() } }
        vm.signUpClicked(newUser(), captchaAnswer(captcha.token))
        val page0 = await("validation") { vm.uiState.value.takeIf { it.navigationEnabled || it.showError } }
        assertTrue(page0.errorMsg, page0.navigationEnabled)
        // The code texted to the phone (the server's outbox) is the one page 2 accepts.
        val sms = server.store().part("account").getAsJsonArray("outbox").last().asJsonObject
        assertEquals("9811111111", sms.get("to").asString)
        assertTrue(VerificationCodeHelper(ctx).verifyCode(sms.get("text").asString.takeLast(4)))
        vm.navigationSuccess()
        vm.registerUser()
        val done = await("register") { vm.uiState.value.takeIf { it.isSuccess || it.showError } }
        assertTrue(done.errorMsg, done.isSuccess)
        assertTrue(logIn("ram@example.com", "Secret#123").isNotEmpty())
    }

    @Test
    fun forgotPassword_knownAddressIsSent_unknownIsRefused() {
        val vm = ResetPasswordViewModel(ForgotPassword(repo))
        vm.submitClicked("sita@example.com")
        val sent = await("forgot") { vm.uiState.value.takeIf { !it.showLoading } }
        assertTrue(sent.msg, sent.isSuccess && sent.msg.contains("sita@example.com"))
        vm.submitClicked("nobody@example.com")
        val refused = await("forgot unknown") { vm.uiState.value.takeIf { !it.showLoading } }
        assertTrue(refused.showError && !refused.isSuccess)
        assertEquals("No account is registered with this email", refused.msg)
    }

    @Test
    fun profile_shownEditedAndPasswordChanged() {
        logIn("demo", "demo1234")
        val vm = accountViewModel()
        vm.fetchData()
        val shown = await("profile") { vm.viewState.value?.takeIf { it.data != null } }
        assertTrue(shown.isLoggedIn)
        assertEquals("demo@example.com", shown.data!!.email)

        vm.updateUserInfo("Demo", "Renamed", "1990-04-15", "male", "demo1234")
        await("save profile") { vm.viewState.value?.takeIf { it.isSuccess } }
        vm.refreshData()
        await("profile again") { vm.viewState.value?.takeIf { it.data?.lastName == "Renamed" } }

        vm.changePassword("demo1234", "Newpass#12", "Newpass#12")
        await("change password") { vm.viewState.value?.takeIf { it.isSuccess && it.msg == "Password changed" } }
        assertTrue(logIn("demo", "Newpass#12").isNotEmpty())
    }

    @Test
    fun termsAndPrivacyPolicy_fetched() {
        val terms = TermsAndConditionViewModel(FetchTermsAndCondition(service))
        val privacy = PrivacyPolicyViewModel(FetchPrivacyPolicy(service))
        assertTrue(await("terms") { terms.uiState.value.takeIf { it.isSuccess } }.data!!.contains("Terms and Conditions"))
        assertTrue(await("privacy") { privacy.uiState.value.takeIf { it.isSuccess } }.data!!.contains("Privacy Policy"))
    }

    // ---- rules and error paths the jobs rest on ----

    @Test
    fun logIn_wrongPassword_showsServerMessage() {
        val vm = loginViewModel()
        vm.loginClicked("demo", "nope", false)
        val st = await("login refused") { vm.uiState.value.takeIf { it.showError } }
        assertFalse(st.isSuccess)
        assertEquals("Invalid user name or password", st.errorMsg)
        assertEquals("", runBlocking { GetLoggedInUser(repo)() }.authToken)
    }

    @Test
    fun changePassword_wrongOldPassword_isRefusedByServer() {
        logIn("demo", "demo1234")
        val vm = accountViewModel()
        vm.changePassword("wrong", "Newpass#12", "Newpass#12")
        val st = await("refused") { vm.viewState.value?.takeIf { it.msg.isNotEmpty() } }
        assertFalse(st.isSuccess)
        assertEquals("Current password is incorrect", st.msg)
    }

    @Test
    fun unauthorized_clearsSavedUser() {
        runBlocking { SaveLoggedInUser(repo)(LoggedInUser("expired", "demo", "demo@example.com", "", "1", "", false)) }
        val vm = accountViewModel()
        vm.fetchData()
        assertEquals(401, await("401") { vm.viewState.value?.error }.code)
        await("cleared") { runBlocking { GetLoggedInUser(repo)() }.takeIf { it.authToken.isEmpty() } }
    }

    @Test
    fun signUp_wrongCaptcha_showsError() {
        val vm = signUpViewModel()
        vm.termAndConditionChecked()
        await("captcha") { vm.captchaState.value.takeIf { it.image.isNotEmpty() } }
        vm.signUpClicked(newUser(), "WRONG")
        val st = await("refused") { vm.uiState.value.takeIf { it.showError } }
        assertFalse(st.navigationEnabled)
        assertEquals("Captcha does not match", st.errorMsg)
    }

    // ---- building the app's objects as its modules do ----

    private fun loginViewModel(): LoginViewModel {
        val nRepo = NotificationModule.provideNotificationRepository(ctx, NotificationModule.provideSharedPreferenceFcm(), service)
        val m = NotificationModule
        val fcm = m.provideFcmManager(ctx, m.provideClearFcmLocalStorage(nRepo), m.provideGetFcmLocalStorage(nRepo),
            m.provideSendFcmLocalStorage(nRepo), m.provideSaveFcmIdLocally(nRepo))
        return LoginViewModel(LoginUser(repo), GetLoggedInUser(repo), SaveLoggedInUser(repo), ClearAllSavedData(repo),
            ClearUserData(repo), GetUserMappedToken(repo), fcm, SaveUserMappedTokenInServer(repo), SaveUserMappedToken(repo))
    }

    private fun signUpViewModel() = SignUpViewModel(FetchCaptcha(service), ValidateEmailPhoneNumber(service),
        ValidateCaptcha(service), RegisterUserUsecase(service), SaveLoggedInUser(repo), ClearAllSavedData(repo),
        ClearUserData(repo), VerificationCodeHelper(ctx), ctx)

    private fun accountViewModel(): AccountViewModel {
        val prefs = LoginModule.provideSharePreferenceManager(ctx)
        return AccountViewModel(SavedStateHandle(), FetchUserInfo(ctx, service, prefs), GetLoggedInUser(repo),
            ClearAllSavedData(repo), ClearUserData(repo), SaveChangePassword(ctx, service, prefs), SaveUserInfo(ctx, service, prefs))
    }

    /** Logs in and saves the user as the login screen does; returns the token. */
    private fun logIn(name: String, password: String): String = runBlocking {
        val r = LoginUser(repo)(LoginRequest(name, password, false)).last()
        assertTrue("login $name: ${(r as? Fail)?.error?.errorMessage}", r is Success)
        SaveLoggedInUser(repo)(r()!!)
        r()!!.authToken
    }

    private fun newUser() = UserInfoRegister().apply {
        firstName = "Ram"; lastName = "Thapa"; datefBirth = "1995-01-20"; email = "ram@example.com"
        gender = "Male"; phoneNo = "9811111111"; password = "Secret#123"; confirmPassword = "Secret#123"
    }

    /** The captcha text the server drew for this token (as a person reads it off the image). */
    private fun captchaAnswer(token: String) =
        server.store().part("account").getAsJsonObject("captchas").get(token).asString

    private fun <T : Any> await(what: String, get: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }
}
