/*
 * Collects a four-digit code on the second sign-up page, checks it with VerificationCodeHelper,
 * and then asks the activity-scoped SignUpViewModel to register the user or resend the code.
 * onCreate reads the page position and a JSON-encoded UserInfoRegister from the arguments.
 * onViewCreated wires the code field and the click handlers, then renders uiState: the loading
 * flag toggles a dialog and the resend link, the error flag shows a snackbar, and the success flag
 * triggers navigation. Navigation calls navigationSuccess and then asks the hosting activity,
 * which must implement ChangeFragmentListener, for the next position.
 */
package com.pelvavia.sections.signup.ui

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.analytics.HitBuilders
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvavia.R
import com.pelvavia.common.BaseFragment
import com.pelvavia.helper.VerificationCodeHelper
import com.pelvavia.interfaces.ChangeFragmentListener
import com.pelvavia.sections.signup.domain.model.UserInfoRegister
import com.pelvavia.utility.FormValidator
import com.pelvavia.utility.GsonUtils
import com.pelvavia.utility.Utility
import kotlinx.coroutines.launch

class RegistrationSecondPageFragment: BaseFragment() {
    /**
     * activityViewModels gives every fragment of the same activity one shared SignUpViewModel, so
     * state set on other sign-up pages is visible here.
     */
    private val viewModel: SignUpViewModel by activityViewModels()
    private var changeFragmentListener: ChangeFragmentListener? = null
    private var userInfoRegister: UserInfoRegister? = null

    internal lateinit var txtResenCode: TextView
    private lateinit var etCode: EditText
    private var etVerificationAnswer: EditText? = null
    lateinit var ivCaptcha: ImageView

    private var btnSend: Button? = null
    private lateinit var btnNext: Button
    private lateinit var formValidator: FormValidator
    /**
     * Index of this page taken from the arguments; changeFragment requests currentPosition + 1, so
     * page 1 leads to page 2. It stays 0 when the fragment has no arguments.
     */
    private var currentPosition: Int = 0

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Arguments exist only when the two-parameter newInstance was used; the no-argument
            // newInstance leaves them null, so both fields keep their defaults.
            currentPosition = requireArguments().getInt(ARG_PARAM)
            userInfoRegister = GsonUtils.fromJson(requireArguments().getString(ARG_PARAM_1, null), UserInfoRegister::class.java)
        }
        formValidator = FormValidator(context)
    }

    override fun onResume() {
        super.onResume()
        // The screen view is sent to both Firebase Analytics and the tracker on every resume, so
        // returning to this page logs it again.
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        firebaseAnalytics.setCurrentScreen(requireActivity(), "registration_second_page", null /* class override */)
        tracker.setScreenName("RegistrationPageSecond")
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_registration_second_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initiateViews(view)
        // Keeps this fragment instance and its fields when the activity is recreated on a
        // configuration change.
        retainInstance = true
    }

    private fun initiateViews(view: View) {
        etCode = view.findEditTextInsideFLET(id = R.id.fletReceivedCode)
        setFLETHint(etCode, getString(R.string.enter_code_msg))
        etCode.inputType = InputType.TYPE_CLASS_NUMBER
        // Together with the numeric input type, the length filter caps the field at four
        // characters, including pasted text.
        etCode.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))

        txtResenCode = view.findViewById(R.id.txtResenCode)
        txtResenCode.setOnClickListener(clickListener)

        btnNext = view.findViewById(R.id.btnNext)
        btnNext.setOnClickListener(clickListener)

        // Collection restarts each time the fragment's view reaches STARTED and stops below it, so the
        // latest state is replayed on return; an error still flagged shows its snackbar again, and
        // a success still flagged navigates again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    if (state.showLoading) {
                        Utility.showLoadingDialog(childFragmentManager, getString(R.string.msg_verifying_email_username), true)
                        // The resend link stays disabled while a request is loading, so a second
                        // resend cannot start during the first.
                        txtResenCode.isEnabled = false
                    } else {
                        Utility.hideLoadingDialog(childFragmentManager)
                        txtResenCode.isEnabled = true
                    }
                    if (state.showError) {
                        Utility.showSnackBar(this@RegistrationSecondPageFragment.view, state.errorMsg)
                    }
                    if (state.isSuccess) {
                        changeFragment()
                    }
                }
            }
        }
    }

    /**
     * One listener serves both clickable views and dispatches on view id; any other id is ignored.
     */
    private val clickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.btnNext -> {
                if (isFieldsValid()) {
                    // Registration is requested only after the local code check passes.
                    viewModel.registerUser()
                    Utility.hideKeyboard(activity)
                }
            }
            R.id.txtResenCode -> viewModel.resendCode()
        }
    }

    /**
     * Returns true only for a non-empty code that verifyCode accepts. An empty field and a
     * rejected code each show their own snackbar and return false.
     */
    private  fun isFieldsValid(): Boolean {
        var isFieldsValid = false
        val verificationCodeHelper = VerificationCodeHelper(context)
        if (etCode.text.toString().isEmpty()) {
            showSnackBarOnError(getString(R.string.msg_enter_sms_code))
        } else if (verificationCodeHelper.verifyCode(etCode.text.toString())) {
            isFieldsValid = true
        } else
            showSnackBarOnError(getString(R.string.msg_code_incorrect))
        return isFieldsValid
    }

    internal fun changeFragment() {
        // navigationSuccess runs before the page change. The listener is set in onAttach and
        // cleared in onDetach, so this call expects the fragment to be attached.
        viewModel.navigationSuccess()
        changeFragmentListener!!.changeFragment(currentPosition + 1, null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a context that is not a ChangeFragmentListener throws at once rather than
        // failing later at navigation.
        if (context is ChangeFragmentListener) {
            changeFragmentListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }



    override fun onDetach() {
        super.onDetach()
        // Dropping the listener reference stops the detached fragment from holding on to the
        // activity.
        changeFragmentListener = null
    }

    companion object {

        private const val ARG_PARAM = "position"
        private const val ARG_PARAM_1 = "data"
        private const val ARG_PARAM_2 = "subscription"
        private const val ARG_PARAM_3 = "captchaResponse"

        /**
         * The position is always stored. The data key is written only for a non-null
         * userInfoRegister, serialized to JSON with GsonUtils.
         */
        fun newInstance(position: Int, userInfoRegister: UserInfoRegister?): RegistrationSecondPageFragment {
            val fragment = RegistrationSecondPageFragment()
            val args = Bundle()
            args.putInt(ARG_PARAM, position)
            if (userInfoRegister != null) {
                val json = GsonUtils.toJson(userInfoRegister)
                args.putString(ARG_PARAM_1, json)
            }
            fragment.arguments = args
            return fragment
        }

        /**
         * Leaves the arguments null, so onCreate reads nothing and currentPosition stays 0.
         */
        fun newInstance(): RegistrationSecondPageFragment {
            return RegistrationSecondPageFragment()
        }


    }
}
