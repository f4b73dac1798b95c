/*
 * Shows a dialog that edits one part of a user account: the password, the security question and
 * answer, the name with date of birth and gender, or the investor type, chosen by a DialogType
 * kept in the fragment arguments. onCreate restores the type and user, onViewCreated builds the
 * matching form through initView and then observes the AccountViewModel view state, and the save
 * button routes through onClick to a method for that type. Password and name changes go through
 * the view model, while security question and investor type changes post JSON to the url chosen in
 * initView via callApi. On success both paths notify the matching listener set by the caller and
 * dismiss the dialog.
 */
package com.pelvavia.dialogs

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.pelvavia.R
import com.pelvavia.api.ApiRequest
import com.pelvavia.api.Callback
import com.pelvavia.api.Urls
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.model.Response
import com.pelvavia.sections.settings.AccountViewModel
import com.pelvavia.sections.signup.domain.model.UserInfoRegister
import com.pelvavia.utility.DateUtility
import com.pelvavia.utility.FormValidator
import com.pelvavia.utility.GsonUtils
import com.pelvavia.utility.Utility
import com.pelvavia.view.ETPasswordView
import com.rengwuxian.materialedittext.MaterialEditText
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

@AndroidEntryPoint
class EditUserDialogFragment : Hilt_EditUserDialogFragment(), View.OnClickListener {
    private var txtHeader: TextView? = null
    private lateinit var dialogType: DialogType
    private lateinit var user: UserInfoRegister
    /**
     * The four listeners are held only in fields and not in the arguments, so a fragment rebuilt
     * by the system starts with all of them null and any success simply goes unreported.
     */
    private var namePhoneChangeListener: NamePhoneChangeListener? = null
    private var securityQAChangeListener: SecurityQAChangeListener? = null
    private var passwordChangeListener: PasswordChangeListener? = null
    private var investorTypeChangeListener: InvestorTypeChangeListener? = null
    /**
     * etFirst, etSecond and etThird change meaning with the dialog type: old, new and confirm
     * password for CHANGE_PASSWORD, question and answer for CHANGE_SECURITY_QA, and unset for the
     * other types.
     */
    private var etFirst: EditText? = null
    private var etSecond: EditText? = null
    private var etThird: EditText? = null
    var llContentLayout: LinearLayout? = null
    private lateinit var btnCancel: Button
    private lateinit var btnSave: Button
    var fletContactPerson: View? = null
    var etFirstName: EditText? = null
    var etLastName: EditText? = null
    var etDob: EditText? = null
    var etPassword: EditText? = null
    var rgGender: RadioGroup? = null
    var llIndividualForms: LinearLayout? = null
    private var radioButtonIndividual: RadioButton? = null
    private var radioButtonInstitutional: RadioButton? = null

    // For validation
    private var formValidator: FormValidator? = null
    /**
     * Assigned per dialog type in initView and read only by callApi.
     */
    private var url: String? = null
    private val viewModel: AccountViewModel by viewModels()

    /**
     * The validator must exist here, before onViewCreated runs initView and registers fields on
     * it. The isInitialized checks keep values already given by setDialogType and setUser, and
     * fall back to the arguments after recreation. requireArguments throws if there are no
     * arguments, and the !! throws if the user entry is missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        formValidator = FormValidator(context)
        if (!::dialogType.isInitialized) dialogType = requireArguments().getSerializable("dialogType") as DialogType
        if (!::user.isInitialized) user = requireArguments().getParcelable("user")!!
    }

    /**
     * Both buttons share this listener, which is attached at the end of initView, so the save
     * action depends on the dialogType fixed when the view was built.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_cancel -> dismiss()
            R.id.btn_eud_save -> when (dialogType) {
                DialogType.CHANGE_PASSWORD -> changePassword()
                DialogType.CHANGE_SECURITY_QA -> changeSecurityQA()
                DialogType.CHANGE_NAME_PN -> changeNamePhone()
                DialogType.CHANGE_INVESTOR_TYPE -> changeInvestorType()
            }
        }
    }

    /**
     * With no validator this returns false, which blocks saving instead of skipping validation.
     */
    private fun areFieldsValid(): Boolean {
        return formValidator?.areAllFieldsValidated() ?: false
    }

    /**
     * Both radio buttons are set only by the CHANGE_INVESTOR_TYPE branch of initView, so this
     * guard makes the method do nothing for any other layout. The request carries the localized
     * label lowercased with the default locale.
     */
    private fun changeInvestorType() {
        if (radioButtonIndividual != null && radioButtonInstitutional != null) {
            val json = JSONObject()
            try {
                val investorType: String = if (radioButtonIndividual!!.isChecked) {
                    getString(R.string.text_individual)
                } else {
                    getString(R.string.text_institutional)
                }
                json.put("UserID", user.userId)
                json.put("investorType", investorType.lowercase(Locale.getDefault()))
                callApi(json)
            } catch (e: JSONException) {
                e.printStackTrace()
                showSnackbarJsonException()
            }
        }
    }

    /**
     * Male and female map to fixed English strings, while any other choice, including no checked
     * button, sends the localized text_other. The result is not returned here; it arrives later
     * through the viewState observer in onViewCreated.
     */
    private fun changeNamePhone() {

        if (areFieldsValid()) {
            val gender: String = if (rgGender?.checkedRadioButtonId == R.id.rbMale) {
                "male"
            } else if (rgGender?.checkedRadioButtonId == R.id.rbFemale) {
                "female"
            } else getString(R.string.text_other)

            viewModel.updateUserInfo(
                etFirstName?.text.toString(),
                etLastName?.text.toString(),
                etDob?.text.toString(),
                gender,
                etPassword?.text.toString()
            )
        } else {
            // The root view of the save button serves as the snackbar anchor.
            Utility.showSnackBar(btnSave.rootView, "Please enter correct values")
        }
    }

    /**
     * Shows the loading dialog before posting, and both callbacks hide it again. A responseCode of
     * 1 counts as success: the listener for the current dialogType is notified and the dialog is
     * dismissed. Any other code leaves the dialog open and shows the server's responseMessage.
     */
    private fun callApi(requestJson: JSONObject) {
        Utility.showLoadingDialog(
            childFragmentManager,
            getString(R.string.text_requesting),
        )
        ApiRequest.getInstance(requireContext()).post(url, null, requestJson, object : Callback<JSONObject> {
            override fun onSuccess(mResult: JSONObject) {
                Utility.hideLoadingDialog(childFragmentManager)
                // The raw JSON is converted to a string and parsed again with Gson into the shared
                // Response model.
                val response = GsonUtils.fromJson(mResult.toString(), Response::class.java)
                if (response.responseCode == 1) {
                    when (dialogType) {
                        DialogType.CHANGE_PASSWORD -> {
                            if (passwordChangeListener != null) passwordChangeListener!!.onPasswordChanged(
                                true,
                            )
                        }
                        DialogType.CHANGE_SECURITY_QA -> {
                            if (securityQAChangeListener != null) securityQAChangeListener!!.onSecurityQAChanged(
                                etFirst!!.text.toString(),
                                etSecond!!.text.toString(),
                            )
                        }
                        DialogType.CHANGE_INVESTOR_TYPE -> {
                            if (investorTypeChangeListener != null) {
                                // The listener gets the localized label exactly as shown, not the
                                // lowercased value that was sent.
                                val investorType = if (radioButtonInstitutional!!.isChecked) {
                                    getString(R.string.text_institutional)
                                } else {
                                    getString(R.string.text_individual)
                                }
                                investorTypeChangeListener!!.onInvestorTypeChanged(investorType)
                            }
                        }
                        DialogType.CHANGE_NAME_PN -> {
                            if (namePhoneChangeListener != null) namePhoneChangeListener!!.onNamePhoneChanged()
                        }
                    }
                    dismiss()
                } else {
                    Utility.showSnackBar(view, response.responseMessage)
                }
            }

            override fun onError(error: String) {
                Utility.hideLoadingDialog(childFragmentManager)
                Utility.showSnackBar(view, error)
            }
        })
    }

    /**
     * No validation runs on this path, so empty question or answer text is sent exactly as typed.
     */
    private fun changeSecurityQA() {
        val json = JSONObject()
        try {
            json.put("userID", user.userId)
            json.put("securityQues", etFirst!!.text.toString())
            json.put("securityAns", etSecond!!.text.toString())
            callApi(json)
        } catch (e: JSONException) {
            e.printStackTrace()
            showSnackbarJsonException()
        }
    }

    /**
     * Both the new and confirm fields must exist and be non-empty. The comparison uses the
     * untrimmed text, so "pass1" and "pass1 " do not match and the confirm field gets an error. A
     * match clears any earlier error.
     */
    private fun arePasswordsMatched(): Boolean {
        if (etSecond != null && etSecond!!.text != null && etSecond!!.text.isNotEmpty() && etThird != null && etThird!!.text != null && etThird!!.text
                .isNotEmpty()
        ) {
            val isMatched =
                etSecond!!.text.toString() == etThird?.text.toString()
            if (!isMatched) {
                etThird?.error = "Password do not match"
            } else {
                etThird?.error = null
            }
            return isMatched
        }
        // Reached when either field is null or empty.
        Utility.showSnackBar(btnSave.rootView, "Please enter all values")
        return false
    }

    /**
     * The && short-circuits, so the match check, with its error and snackbar, runs only once the
     * validator passes. The old and new passwords are trimmed before sending, but the confirmation
     * is passed untrimmed.
     */
    private fun changePassword() {
        if (areFieldsValid() && arePasswordsMatched()) {
            val oldPassword = etFirst?.text.toString().trim()
            val newPassword = etSecond?.text.toString().trim()
            viewModel.changePassword(oldPassword, newPassword, etThird?.text.toString())
        }
    }

    private fun showSnackbarJsonException() {
        Utility.showSnackBar(view, getString(R.string.text_json_parse_error))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.d_fragment_edit_user, container, false)
    }

    /**
     * initView must run before observing, because the success branch reads radio buttons and
     * etFirst or etSecond that only initView assigns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            when {
                state.isLoading -> {
                    // This stops a second loading dialog from stacking when a fragment tagged
                    // loading_dialog is already attached.
                    if(childFragmentManager.findFragmentByTag("loading_dialog") == null) { // check if we already showing
                        Utility.showLoadingDialog(
                            childFragmentManager,
                            getString(R.string.text_requesting)
                        )
                    }
                }

                // This branch runs only when data and error are both non-null. An error with null
                // data falls through to the isSuccess and msg checks.
                state.data != null && state.error != null -> {
                    Utility.hideLoadingDialog(childFragmentManager) // Hide loading screen
                    Utility.showSnackBar(view, state.error!!.mapErrorToResolveAbleString().resolve(requireContext()))
                }

                // Listeners are notified before the loading dialog is hidden and the dialog
                // dismissed, while the form fields they read are still attached.
                state.isSuccess -> {
                    when (dialogType) {
                        DialogType.CHANGE_PASSWORD -> passwordChangeListener?.onPasswordChanged(true)
                        DialogType.CHANGE_INVESTOR_TYPE -> {
                            investorTypeChangeListener?.onInvestorTypeChanged(
                                investorType = if (radioButtonInstitutional!!.isChecked) {
                                    getString(R.string.text_institutional)
                                } else {
                                    getString(R.string.text_individual)
                                }
                            )
                        }

                        DialogType.CHANGE_SECURITY_QA -> securityQAChangeListener?.onSecurityQAChanged(
                            ques = etFirst!!.text.toString(),
                            ans =  etSecond!!.text.toString(),
                        )

                        DialogType.CHANGE_NAME_PN -> namePhoneChangeListener?.onNamePhoneChanged()
                    }
                    Utility.hideLoadingDialog(childFragmentManager) // Hide loading screen
                    dismiss()
                }

                // Checked last, so a message shows only when the state is not loading, not an
                // error with data, and not a success.
                state.msg.isNotEmpty() -> {
                    Utility.showSnackBar(view, state.msg)
                }


            }
        }
    }

    /**
     * When the field already holds a date, it goes to the picker as millis under date_in_mills so
     * the picker opens on it. An empty field sends no arguments, and the picker uses its own
     * default.
     */
    private fun displayCalendar() {
        Utility.hideKeyboard(activity)
        val datePickerFragment = DatePickerFragment()
        if (etDob!!.text.toString().isNotEmpty()) {
            val args = Bundle()
            args.putLong(
                "date_in_mills",
                DateUtility.getFormatedUnixDate(etDob!!.text.toString())
            )
            datePickerFragment.arguments = args
        }
        datePickerFragment.setCallback(onDateSelected)
        datePickerFragment.show(childFragmentManager, "Date Picker")
    }

    /**
     * DatePickerDialog reports zero-based months, so a pick in March arrives as 2 and is formatted
     * as 3.
     */
    var onDateSelected = DatePickerDialog.OnDateSetListener { _, year, month, day ->
        etDob!!.setText(DatePickerFragment.getDate(year, month + 1, day))
    }

    // Set up edit user detail views
    private fun setEditUserDetailViews(view: View) {
        // etDob is found directly by id, unlike the other fields, which are found through
        // findEditTextInsideFLET.
        etFirstName = findEditTextInsideFLET(view, R.id.fletFirstName)
        etLastName = findEditTextInsideFLET(view, R.id.fletLastName)
        etDob = (view.findViewById(R.id.fletDob))
        etPassword = findEditTextInsideFLET(view, R.id.etUserPassword)
        etDob!!.inputType = InputType.TYPE_CLASS_PHONE

        // With the key listener cleared the field cannot be typed into, so the date can only
        // change through the calendar opened on focus or click.
        etDob!!.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus -> if (hasFocus) displayCalendar() }
        etDob!!.setOnClickListener { displayCalendar() }
        etDob!!.keyListener = null
        etFirstName?.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_CAP_WORDS or
                InputType.TYPE_TEXT_VARIATION_PERSON_NAME
        etLastName?.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_CAP_WORDS or
                InputType.TYPE_TEXT_VARIATION_PERSON_NAME
        setFLETHint(etFirstName, getString(R.string.first_name))
        setFLETHint(etLastName, getString(R.string.last_name))
        setFLETHint(etDob, getString(R.string.text_date_of_birth))
        setFLETHint(etDob, getString(R.string.text_date_of_birth))
        rgGender = (view.findViewById(R.id.rgGender))
        llIndividualForms = (view.findViewById(R.id.llIndividualForms))
        // Each field must be a MaterialEditText or the cast throws, while a null field is passed
        // on as null. First name, date of birth, password and last name are all registered as
        // NON_EMPTY.
        formValidator!!.addField(etFirstName as MaterialEditText?, FormValidator.ValidationType.NON_EMPTY)
        formValidator!!.addField(etDob as MaterialEditText?, FormValidator.ValidationType.NON_EMPTY)
        formValidator!!.addField(etPassword as MaterialEditText?, FormValidator.ValidationType.NON_EMPTY)

        // Show/Hide Forms
        etLastName?.visibility = View.VISIBLE
        setFLETHint(etFirstName, getString(R.string.first_name))
        formValidator!!.addField(etLastName as MaterialEditText?, FormValidator.ValidationType.NON_EMPTY)

        // Set values
        etFirstName?.setText(user.firstName)
        etLastName?.setText(user.lastName)
        etDob!!.setText(user.datefBirth)
        // The gender comparison ignores case, and any value other than male or female checks the
        // Other button.
        if (user.gender.equals("male", ignoreCase = true)) {
            rgGender?.check(R.id.rbMale)
        } else if (user.gender.equals("female", ignoreCase = true)) {
            rgGender?.check(R.id.rbFemale)
        } else {
            rgGender?.check(R.id.rbOther)
        }
    }

    /**
     * The content layout is cleared first, and then each branch sets the header, adds its own form
     * views and picks the url. The buttons are wired for every type at the end.
     */
    private fun initView(view: View) {
        txtHeader = view.findViewById(R.id.txt_eud_header)
        llContentLayout = view.findViewById(R.id.llContentLayout)
        llContentLayout!!.removeAllViews()
        val inflater = layoutInflater
        when (dialogType) {
            DialogType.CHANGE_PASSWORD -> {
                txtHeader!!.text = getString(R.string.text_change_password)
                // Each ETPasswordView holds its own etMaterial, so findViewById on each layout
                // gives a separate field even though the id is shared.
                val oldPasswordLayout = ETPasswordView(context)
                val newPasswordLayout = ETPasswordView(context)
                val confirmPasswordLayout = ETPasswordView(context)
                etFirst = oldPasswordLayout.findViewById(R.id.etMaterial)
                etSecond = newPasswordLayout.findViewById(R.id.etMaterial)
                setFLETHint(
                    newPasswordLayout.findViewById(R.id.etMaterial),
                    getString(R.string.text_new_password)
                )
                etThird = confirmPasswordLayout.findViewById(R.id.etMaterial)
                setFLETHint(
                    confirmPasswordLayout.findViewById(R.id.etMaterial),
                    getString(R.string.text_confirm_password)
                )
                setFLETHint(
                    oldPasswordLayout.findViewById(R.id.etMaterial),
                    getString(R.string.text_old_password)
                )
                url = Urls.CHANGE_PASSWORD
                llContentLayout?.addView(oldPasswordLayout)
                llContentLayout?.addView(newPasswordLayout)
                llContentLayout?.addView(confirmPasswordLayout)
                // Only the old password (NON_EMPTY) and the new one (PASSWORD rule) are
                // registered. The confirmation is checked separately by arePasswordsMatched.
                formValidator?.addField(etFirst as MaterialEditText?, FormValidator.ValidationType.NON_EMPTY)
                formValidator?.addField(etSecond as MaterialEditText?, FormValidator.ValidationType.PASSWORD)
            }

            DialogType.CHANGE_SECURITY_QA -> {
                txtHeader!!.text = getString(R.string.text_enter_security_ques)
                // The dialog root is used only for layout params (attachToRoot is false); the
                // inflated view is then added to llContentLayout. The cast requires the root view
                // to be a ViewGroup.
                val securityQuesLayout = inflater.inflate(
                    R.layout.floating_label_edittext, view as ViewGroup,
                    false
                )
                val securityAnsLayou = inflater.inflate(
                    R.layout.floating_label_edittext, view as ViewGroup,
                    false
                )
                url = Urls.CHANGE_SECURITY_QA
                llContentLayout?.addView(securityQuesLayout)
                llContentLayout?.addView(securityAnsLayou)
                etFirst = securityQuesLayout.findViewById(R.id.etMaterial)
                etSecond = securityAnsLayou.findViewById(R.id.etMaterial)
                setFLETHint(
                    securityQuesLayout.findViewById(R.id.etMaterial),
                    getString(R.string.text_security_question)
                )
                setFLETHint(
                    securityAnsLayou.findViewById(R.id.etMaterial),
                    getString(R.string.text_security_answer)
                )
            }

            DialogType.CHANGE_NAME_PN -> {
                txtHeader!!.text = getString(R.string.text_enter_info)
                val editUserLayout = inflater.inflate(
                    R.layout.layout_edit_user_info, view as ViewGroup,
                    false
                )
                llContentLayout!!.addView(editUserLayout)
                setEditUserDetailViews(editUserLayout)
                url = Urls.UPDATE_USER_DETAIL
            }

            DialogType.CHANGE_INVESTOR_TYPE -> {
                txtHeader!!.text = getString(R.string.text_change_investor_type)
                val radioButtonView = inflater.inflate(
                    R.layout.layout_investor_type_radio_button, view as ViewGroup,
                    false
                )
                radioButtonIndividual = (radioButtonView.findViewById(R.id.rb_individual))
                radioButtonInstitutional = (radioButtonView.findViewById(R.id.rb_institutional))
                // The user's type is compared to the localized institutional label ignoring case,
                // and any other value, including an empty one, preselects individual.
                val isInstitutional =
                    user.userType.equals(getString(R.string.text_institutional), ignoreCase = true)
                radioButtonIndividual!!.isChecked = !isInstitutional
                radioButtonInstitutional!!.isChecked =
                    isInstitutional
                llContentLayout!!.addView(radioButtonView)
                url = Urls.CHANGE_INVESTOR_TYPE
            }
        }
        btnSave = (view.findViewById(R.id.btn_eud_save))
        btnSave.setOnClickListener(this)
        btnCancel = (view.findViewById(R.id.btn_cancel))
        btnCancel.setOnClickListener(this)
    }

    /**
     * The type is written both to the field and into the argument bundle, merging with any
     * existing arguments, so onCreate can restore it after recreation. Setting arguments after the
     * fragment's state is saved throws, so this must be called before that.
     */
    fun setDialogType(dialogType: DialogType) {
        this.dialogType = dialogType
        arguments = (arguments ?: Bundle()).apply { putSerializable("dialogType", dialogType) }
    }

    /**
     * Stored the same way as the dialog type, as a Parcelable under the key user that onCreate
     * reads back.
     */
    fun setUser(user: UserInfoRegister) {
        this.user = user
        arguments = (arguments ?: Bundle()).apply { putParcelable("user", user) }
    }

    /**
     * None of these listener setters persist anything, so they need calling again on every new
     * instance.
     */
    fun setNamePhoneChangeListener(namePhoneChangeListener: NamePhoneChangeListener) {
        this.namePhoneChangeListener = namePhoneChangeListener
    }

    fun setSecurityQAChangeListener(securityQAChangeListener: SecurityQAChangeListener) {
        this.securityQAChangeListener = securityQAChangeListener
    }

    fun setPasswordChangeListener(passwordChangeListener: PasswordChangeListener) {
        this.passwordChangeListener = passwordChangeListener
    }

    fun setInvestorTypeChangeListener(investorTypeChangeListener: InvestorTypeChangeListener) {
        this.investorTypeChangeListener = investorTypeChangeListener
    }

    interface NamePhoneChangeListener {
        fun onNamePhoneChanged()
    }

    interface PasswordChangeListener {
        fun onPasswordChanged(isSuccess: Boolean)
    }

    interface SecurityQAChangeListener {
        /**
         * Receives the question and answer text as typed, read from etFirst and etSecond after
         * success.
         */
        fun onSecurityQAChanged(ques: String?, ans: String?)
    }

    interface InvestorTypeChangeListener {
        /**
         * Receives the localized label for the selected radio button.
         */
        fun onInvestorTypeChanged(investorType: String?)
    }

    /**
     * The value picks the form built in initView, the save method run in onClick, the url used by
     * callApi and the listener notified on success.
     */
    enum class DialogType {
        CHANGE_PASSWORD, CHANGE_NAME_PN, CHANGE_SECURITY_QA, CHANGE_INVESTOR_TYPE
    }

    companion object {
        /**
         * Sets the user and then the type, both into the arguments, before the caller shows the
         * dialog. The caller registers listeners separately through the setters.
         */
        fun getInstance(
            dialogType: DialogType,
            user: UserInfoRegister,
        ): EditUserDialogFragment {
            val userInfoSettingsDialog = EditUserDialogFragment()
            userInfoSettingsDialog.setUser(user)
            userInfoSettingsDialog.setDialogType(dialogType)
            return userInfoSettingsDialog
        }
    }
}
