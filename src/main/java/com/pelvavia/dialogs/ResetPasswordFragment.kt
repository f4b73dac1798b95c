/*
 * Dialog fragment for requesting a password reset by email: it checks that the email field is
 * non-empty, passes the text to the view model, then reacts to the view model's UI state stream.
 * Each emitted state can show or hide a loading dialog, show an error snackbar, or show a success
 * dialog and then dismiss this fragment. The form validator is created in onCreateView and the
 * views are bound in initUI, which onViewCreated calls before it starts collecting state, so that
 * order must hold. Clicks from both buttons go through the single onClick handler.
 */
package com.pelvavia.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import com.pelvavia.R
import com.pelvavia.model.ResetPassword
import com.pelvavia.sections.login.ui.ResetPasswordViewModel
import com.pelvavia.utility.FormValidator
import com.pelvavia.utility.Utility
import com.rengwuxian.materialedittext.MaterialEditText
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ResetPasswordFragment : Hilt_ResetPasswordFragment(), View.OnClickListener {

    val viewModel by viewModels<ResetPasswordViewModel>()

    /**
     * Assigned in onCreateView; initUI and onClick dereference it with !!, so they depend on
     * onCreateView having run first.
     */
    private var formValidator: FormValidator? = null

    /**
     * Bound in initUI; the state collector reads it to find a snackbar anchor, so it must be set
     * before collection starts.
     */
    lateinit var etEmail: EditText
    private lateinit var btnSendEmail: Button
    private lateinit var btnCancel: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.d_fragment_reset_password, container, false)
        formValidator = FormValidator(this@ResetPasswordFragment.activity)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before the collector is launched because error states read etEmail.
        initUI(view)
        lifecycleScope.launch {
            // Collection is cancelled when the lifecycle drops below STARTED and restarts each
            // time it returns to STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->

                    // Show / Hide Loading
                    if (state.showLoading)
                        Utility.showLoadingDialog(childFragmentManager, "Requesting ...")
                    else
                        Utility.hideLoadingDialog(childFragmentManager)


                    // Show / Hide Error
                    if (state.showError) {
                        // Hides the loading dialog even when the same state also has showLoading
                        // set, so an error never leaves it on screen.
                        Utility.hideLoadingDialog(childFragmentManager)
                        Utility.showSnackBar(etEmail.parent?.parent as View, state.msg)
                    }

                    // Show Success
                    if (state.isSuccess) {
                        if (state.msg.isNotEmpty()) {
                            // The dialog is shown on the activity's fragment manager so it can
                            // stay visible after this fragment is dismissed on the next steps.
                            val simpleDialogFragment = SimpleDialogFragment()
                            val args = Bundle().apply {
                                putString("TITLE_KEY", "Success")
                                putString("DISPLAY_TEXT_KEY", state.msg)
                            }
                            simpleDialogFragment.arguments = args
                            simpleDialogFragment.show(
                                requireActivity().supportFragmentManager,
                                "SimpleDialogFragment"
                            )
                            this@ResetPasswordFragment.dismiss()
                        } else {
                            Snackbar.make(requireView(), state.msg, Snackbar.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }
    }


    private fun initUI(view: View) {

        etEmail = findEditTextInsideFLET(view, R.id.etEmail)
        setFLETHint(etEmail, getString(R.string.email))
        etEmail.inputType = EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        // The cast requires the etEmail view in the layout to be a MaterialEditText. NON_EMPTY
        // only rejects empty input and checks no email format.
        formValidator!!.addField(etEmail as MaterialEditText, FormValidator.ValidationType.NON_EMPTY)

        btnSendEmail = view.findViewById(R.id.btnSendEmail)
        btnSendEmail.setOnClickListener(this)

        btnCancel = view.findViewById(R.id.btnCancel)
        btnCancel.setOnClickListener(this)

    }


    private fun displaySecurityValidationDialog(resetPassword: ResetPassword) {
        val customDialog = SecurityQuestionPasswordResetDialogFragment.newInstance(resetPassword)
        customDialog.show(
            requireActivity().supportFragmentManager,
            "SecurityQuestionPasswordResetDialogFragment"
        )
    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.btnSendEmail -> {
                // Stays empty when validation passes, so the snackbar below only appears on
                // failure.
                var msg = ""
                if (formValidator!!.areAllFieldsValidated()) {
                    viewModel.submitClicked(etEmail.text.toString())
                } else {
                    msg = getString(R.string.form_field_error)
                }
                if (msg.isNotEmpty()) Snackbar.make(requireView(), msg, Snackbar.LENGTH_LONG).show()
            }

            R.id.btnCancel -> {
                this@ResetPasswordFragment.dismiss()
            }
        }
    }

}
