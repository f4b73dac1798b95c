/*
 * Shows the first page of a sign-up form and turns its input into a UserInfoRegister for the
 * shared SignUpViewModel. onCreate reads the page position and any earlier data from the
 * arguments, then builds the FormValidator. onViewCreated binds the views, registers each field
 * with that validator, and starts collecting the view model's UI and captcha states. When Next is
 * pressed and every check passes, the form data and captcha answer go to the view model. The page
 * advances only when a later UI state enables navigation; changeFragment then hands the data to
 * the host's ChangeFragmentListener.
 */
package com.pelvavia.sections.signup.ui

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.analytics.HitBuilders
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvavia.R
import com.pelvavia.adapter.SpinnerArrayAdapterWithHintColor
import com.pelvavia.common.BaseFragment
import com.pelvavia.dialogs.DatePickerFragment
import com.pelvavia.interfaces.ChangeFragmentListener
import com.pelvavia.sections.signup.domain.model.UserInfoRegister
import com.pelvavia.sections.termsandcondition.PrivacyPolicyDialog
import com.pelvavia.sections.termsandcondition.TermsAndConditionDialog
import com.pelvavia.utility.DateUtility
import com.pelvavia.utility.FormValidator
import com.pelvavia.utility.GsonUtils
import com.pelvavia.utility.ImageUtils
import com.pelvavia.utility.Utility
import com.pelvavia.utility.makeLinks
import com.pelvavia.view.ETPasswordView
import com.pelvavia.view.SpinnerTextLayout
import com.rengwuxian.materialedittext.MaterialEditText
import java.util.Calendar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class RegistrationFirstPageFragment : BaseFragment() {
    var changeFragmentListener: ChangeFragmentListener? = null
    /**
     * Index of this page in the sign-up flow, read from the arguments; the next page is requested
     * as currentPosition + 1.
     */
    private var currentPosition = 0
    lateinit var etFirstName: EditText
    lateinit var etMobile: EditText
    lateinit var etLastName: EditText
    lateinit var etEmail: EditText
    lateinit var etUserPassword: EditText
    lateinit var etConfirmPassword: EditText
    lateinit var etContactPerson: EditText
    lateinit var etDob: EditText
    lateinit var etVerificationAnswer: EditText
    lateinit var fletContactPerson: View
    lateinit var token: String
    lateinit var btnNext: Button
    lateinit var spGender: SpinnerTextLayout

    /*
       for individual
     */
    lateinit var rgRegistrationType: RadioGroup
    lateinit var llIndividualForms: LinearLayout
    lateinit var rgGender: RadioGroup
    var userInfoRegister: UserInfoRegister? = null
    lateinit var checkBoxTermsAndCondition: CheckBox
    lateinit var checkBoxText: TextView
    /**
     * Gender labels; index 0 is the "select" hint, so position 0 counts as no choice made.
     */
    lateinit var genderArrayList: ArrayList<String>


    var userType = "individual"
    var gender = "male"
    lateinit var scMain: ScrollView
    lateinit var formValidator: FormValidator
    lateinit var ivCaptcha: ImageView
    lateinit var ivReloadCaptcha: ImageView
    lateinit var clCaptcha: ConstraintLayout
    lateinit var cpCaptcha: CircularProgressIndicator

    /**
     * Scoped to the host activity, so the other fragments of that activity share this same view
     * model instance.
     */
    private val viewModel: SignUpViewModel by activityViewModels()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_registration_first_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initiateViews(view)

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this page reports another screen view to both
        // analytics services.
        firebaseAnalytics.setCurrentScreen(requireActivity(), "RegistrationPageOne", this.javaClass.simpleName )
        tracker.setScreenName("RegistrationPageOne")
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ARG_PARAM_1 is only present when newInstance got non-null data, so getString then falls
        // back to null.
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())

        if (arguments != null) {
            currentPosition = requireArguments().getInt(ARG_PARAM)
            userInfoRegister = GsonUtils.fromJson(
                requireArguments().getString(ARG_PARAM_1, null),
                UserInfoRegister::class.java
            )
        }

        // Built in onCreate because initiateViews, called later from onViewCreated, registers
        // fields on it.
        formValidator = FormValidator(context)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement ChangeFragmentListener, otherwise attaching throws at once
        // instead of failing later in changeFragment.
        if (context is ChangeFragmentListener) {
            changeFragmentListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the reference so the fragment does not keep the detached host.
        changeFragmentListener = null
    }

    private fun initiateViews(view: View) {
        initView(view)
        scMain=view.findViewById(R.id.scMain)
        etFirstName = findEditTextInsideFLET(view, R.id.fletFirstName)
        etLastName = findEditTextInsideFLET(view, R.id.fletLastName)
        etEmail = findEditTextInsideFLET(view, R.id.fletEmail)
        etDob = view.findViewById(R.id.fletDob)
        etMobile = view.findViewById(R.id.etPhone)
        etVerificationAnswer = view.findViewById(R.id.etCaptchaVerification)
        etUserPassword = findEditTextInsideFLET(view, R.id.etUserPassword)
        etConfirmPassword = findEditTextInsideFLET(view, R.id.etConfirmPassword)

        ivCaptcha = view.findViewById(R.id.ivCaptcha)
        clCaptcha = view.findViewById(R.id.clCaptcha)
        cpCaptcha = view.findViewById(R.id.cpCaptcha)
        ivReloadCaptcha=view.findViewById(R.id.ivReloadCaptcha)
        // A typed answer belongs to the old image, so it is cleared before a new captcha is
        // requested.
        ivReloadCaptcha.setOnClickListener {
            etVerificationAnswer.setText("")
            viewModel.fetchCaptchaFromServer()
        }


        checkBoxText = view.findViewById(R.id.checkBoxText)
        // Makes the two phrases in the label tappable, each opening its dialog in the child
        // fragment manager.
        checkBoxText.makeLinks(
            Pair("Terms of Service", View.OnClickListener {
                TermsAndConditionDialog().show(childFragmentManager, "TermsAndConditionDialog")
            }),
            Pair("Privacy Policy", View.OnClickListener {
                PrivacyPolicyDialog().show(childFragmentManager, "PrivacyPolicyDialog")
            })
        )
        checkBoxTermsAndCondition = view.findViewById(R.id.checkBoxTermsAndCondition)
        checkBoxTermsAndCondition.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked){
                viewModel.termAndConditionChecked()
            }

        }

        setFLETHint(etFirstName, getString(R.string.first_name))
        setFLETHint(etLastName, getString(R.string.last_name))
        setFLETHint(etEmail, getString(R.string.email))
        setFLETHint(etDob, getString(R.string.text_date_of_birth))
        setFLETHint(etMobile, getString(R.string.text_mobile_number))
        setFLETHint(etConfirmPassword, getString(R.string.text_confirm_password))
        setFLETHint(etVerificationAnswer, getString(R.string.label_captcha))

        view.findViewById<ETPasswordView>(R.id.etUserPassword).setShowStrength(true)


        btnNext = view.findViewById(R.id.btnNext)
        btnNext.setOnClickListener {
            // The keyboard is hidden only once validation passes, so it stays open while the user
            // fixes errors.
            if (areAllFieldsValid()) {
                Utility.hideKeyboard(activity)
                if (!checkBoxTermsAndCondition.isChecked) {
                    showSnackBarOnError("Please accept terms of service to proceed")
                } else {
                    val userInfoRegister = getUserInfo()
                    // Sends the form data and the captcha answer together; navigation happens
                    // later, driven by uiState.
                    viewModel.signUpClicked(userInfoRegister,etVerificationAnswer.text.toString())
                }
            }
        }

        setGender(view)

        //verification part
        formValidator.addField(
            etVerificationAnswer as MaterialEditText?,
            FormValidator.ValidationType.NON_EMPTY
        )


        etVerificationAnswer.setInputType(InputType.TYPE_CLASS_TEXT)

        setDOB()

        etMobile.setInputType(InputType.TYPE_CLASS_PHONE)
        // Each addField cast needs the layout view to really be a MaterialEditText, otherwise it
        // throws ClassCastException.
        formValidator.addField(
            etMobile as MaterialEditText?,
            FormValidator.ValidationType.PHONE
        )
        formValidator.addField(
            etFirstName as MaterialEditText?,
            FormValidator.ValidationType.NAME
        )


        formValidator.addField(etEmail as MaterialEditText?, FormValidator.ValidationType.EMAIL)

        formValidator.addField(etLastName as MaterialEditText?, FormValidator.ValidationType.NAME)


        formValidator.addField(
            etUserPassword as MaterialEditText?,
            FormValidator.ValidationType.PASSWORD
        )

        formValidator.addField(
            etConfirmPassword as MaterialEditText?,
            FormValidator.ValidationType.NON_EMPTY
        )

        // focus change listeners
        etEmail.setOnFocusChangeListener(emailFocusChangeListener)
        // The validator itself serves as the focus listener, so it must implement
        // View.OnFocusChangeListener.
        etUserPassword.setOnFocusChangeListener(formValidator)
        etConfirmPassword.setOnFocusChangeListener(passwordFocusChangeListener)


        lifecycleScope.launch {
            // Collection starts when the view reaches STARTED and is cancelled when it stops, so
            // no UI is touched while the fragment is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED){
                // Each emission drives several independent effects: the loading dialog, an error
                // snackbar, navigation, and prefilling the form when data is present.
                viewModel.uiState.collect{mainUiState ->
                    if(mainUiState.showLoading){
                        Utility.showLoadingDialog(childFragmentManager, getString(R.string.msg_verifying_email_username), true)
                    } else {
                        Utility.hideLoadingDialog(childFragmentManager)
                    }

                    if(mainUiState.showError){
                        Utility.showSnackBar(this@RegistrationFirstPageFragment.view,mainUiState.errorMsg)
                    }

                    if(mainUiState.navigationEnabled){
                        changeFragment()
                    }

                    mainUiState.data?.let {
                        setValuesInViews(it)
                    }

                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED){
                // collectLatest drops the handling of an older captcha state when a newer one
                // arrives.
                viewModel.captchaState.collectLatest {captcha ->
                    if (captcha.image.isNotEmpty()) {
                        // The image arrives as a Base64 string; showing a new one also clears any
                        // error left on the answer field.
                        val img = ImageUtils.getImageBitmapFromBase64CodedString(captcha.image)
                        ivCaptcha.setImageBitmap(img)
                        etVerificationAnswer.error = null
                        clCaptcha.visibility=View.VISIBLE
                    }
                    if(captcha.loading){
                        cpCaptcha.visibility=View.VISIBLE
                    } else {
                        cpCaptcha.visibility=View.GONE
                    }
                    // An error also reveals the container, which gives access to the reload button
                    // after a failed fetch.
                    if(captcha.error){
                        clCaptcha.visibility=View.VISIBLE
                    }

                }
            }
        }

        etUserPassword.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                val value =etConfirmPassword.text
                // Checks the match only once a confirmation has been typed, so no mismatch error
                // shows while the user is still entering the first password.
                if(value.isNotEmpty()){
                    arePasswordsMatched()
                }
            }
        })

        etConfirmPassword.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // Re-checked on every edit, so the error clears as soon as the two values become
                // equal.
                arePasswordsMatched()
            }
        })

    }

    /**
     * Refills the form from saved data; the captcha answer is always cleared because it cannot
     * apply to a new image.
     */
    fun setValuesInViews(userInfoRegister: UserInfoRegister){
        etFirstName.setText(userInfoRegister.firstName)
        etLastName.setText(userInfoRegister.lastName)
        userInfoRegister.datefBirth?.let {
            etDob.setText(userInfoRegister.datefBirth)
        }
        etEmail.setText(userInfoRegister.email)
        etMobile.setText(userInfoRegister.phoneNo)
        val size = genderArrayList.size
        for(i in 0 until size) {
            // Gender is matched case-insensitively against the spinner's items; if none matches,
            // the current selection stays.
            if(spGender.spinner.adapter.getItem(i).toString().equals(userInfoRegister.gender,true)){
                spGender.spinner.setSelection(i)
                break
            }
        }

        etVerificationAnswer.setText("")
        etFirstName.requestFocus()
    }

    /**
     * DatePickerDialog months start at zero, so picking March gives month 2, which is passed on as
     * 3.
     */
    var onDateSelected =
        DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            val date = DatePickerFragment.getDate(year, month + 1, dayOfMonth)
            etDob.setText(date)
        }

    /**
     * Set DOB field as non editable and make its on click listener to open datepicker
     */
    private fun setDOB() {
        // With the key listener removed, the field can't be typed into; focusing or tapping it
        // opens the date picker instead.
        etDob.setInputType(InputType.TYPE_CLASS_PHONE)
        etDob.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    displayCalendar()
                }
            }
        })
        etDob.setOnClickListener { displayCalendar() }
        etDob.setKeyListener(null)
        formValidator.addField(
            etDob as MaterialEditText?,
            FormValidator.ValidationType.NON_EMPTY
        )
    }

    /**
     * Set the menu items in Gender field
     */
    private fun setGender(view: View) {
        // Called from initiateViews before the state collectors start, so spGender and
        // genderArrayList are set before setValuesInViews reads them.
        spGender = view.findViewById(R.id.spGender)

        genderArrayList = ArrayList<String>()
        genderArrayList.apply {
            add(0, getString(R.string.text_select_gender))
            add(1, getString(R.string.text_male))
            add(2, getString(R.string.text_female))
            add(3, getString(R.string.text_other))
        }


        // The adapter stays null if the fragment has no context at this point.
        spGender.spinner.adapter =
            context?.let {
                SpinnerArrayAdapterWithHintColor(
                    it,
                    genderArrayList.toTypedArray(),
                    R.color.white
                )
            }



        spGender.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            override fun onItemSelected(
                p0: AdapterView<*>?,
                p1: View?,
                position: Int,
                p3: Long
            ) {
                // Selecting any real option clears the "select gender" error; going back to the
                // hint at index 0 leaves the error as it was.
                if (position != 0) {
                    spGender.setErrorMessage(null)
                }
            }

        }
    }



    fun changeFragment() {

        // Runs from the uiState collector; for example, position 0 asks the host for page 1,
        // passing the current form data.
        Utility.hideLoadingDialog(childFragmentManager)
        changeFragmentListener!!.changeFragment(currentPosition + 1, getUserInfo())

        // Reports back to the view model after the host has been handed the data.
        viewModel.navigationSuccess()

    }

    /***
     * Gets all the user Info at any position of the fragment. Can be called to send to server/other form pages
     */
    private fun getUserInfo(): UserInfoRegister {
        val userInfoRegister = UserInfoRegister()
        userInfoRegister.firstName = etFirstName.getText().toString()
        userInfoRegister.lastName = etLastName.getText().toString()
        userInfoRegister.datefBirth = etDob.getText().toString()
        userInfoRegister.email = etEmail.getText().toString()
        // Stores the spinner's displayed text, not its index, so the gender value depends on the
        // localized label.
        userInfoRegister.gender = spGender.spinner.selectedItem.toString()

        userInfoRegister.phoneNo = etMobile.getText().toString()
        userInfoRegister.password = etUserPassword.getText().toString()
        userInfoRegister.confirmPassword = etConfirmPassword.getText().toString()

        return userInfoRegister
    }


    /**
     * Plain string equality, so two empty fields count as matching; the confirm field's error is
     * set or cleared to match the result.
     */
    private fun arePasswordsMatched(): Boolean{
        val password = etUserPassword!!.text.toString()
        val confirmPassword = etConfirmPassword!!.text.toString()

        var isMatched=true
        if (password != confirmPassword) {
            etConfirmPassword.error = "Password do not match"
            isMatched=false
        }else{
            etConfirmPassword.error = null
            isMatched=true
        }
        return isMatched
    }

    /**
     * Are all fields from Dynamic and standard fields validated
     */
    private fun areAllFieldsValid(): Boolean {

        // checks if all the dynamic fields fulfill criteria
        val arePasswordsMatched = arePasswordsMatched();
        // The validator check comes first in the chain, so it runs on every press and marks any
        // invalid registered fields.
        if (formValidator.areAllFieldsValidated() && arePasswordsMatched
            && spGender.spinner.selectedItemPosition != 0 && checkBoxTermsAndCondition.isChecked) {
            return true
        }

        // The gender error returns early, so the terms snackbar only appears once a gender is
        // chosen.
        if (spGender.spinner.selectedItemPosition == 0) {
            showErrorInSpinner()
            return false
        }

        if (!checkBoxTermsAndCondition.isChecked) {
            showSnackBarOnError(
                requireContext().getString(
                    R.string.accept_terms_conditions
                )
            )
        }

        return false

    }


    /**
     * Sets or clears the spinner error depending on whether the hint at position 0 is still
     * selected.
     */
    private fun showErrorInSpinner() {
        if (spGender.spinner.selectedItemPosition == 0) {
            spGender.setErrorMessage(getString(R.string.select_gender_msg));
        }else{
            spGender.setErrorMessage(null);
        }
    }

    private fun displayCalendar() {
        Utility.hideKeyboard(activity)
        val df: DatePickerFragment = DatePickerFragment()
        val bundle = Bundle()
        // Passes an existing date so the picker can open on it; an empty field sends no start
        // date.
        if(etDob.text.toString().length!=0){
            bundle.putLong("date_in_mills", DateUtility.getFormatedUnixDate(etDob.text.toString()))
        }
        // The current time is passed as max_date, so the picker receives today as the limit for
        // the birth date.
        bundle.putLong("max_date", Calendar.getInstance().getTimeInMillis())
        df.setArguments(bundle)
        df.setCallback(onDateSelected)
        df.show(childFragmentManager, "Date Picker")
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * On leaving the field it runs the generic validator and then an explicit EMAIL check; on
     * entering it clears the old error.
     */
    private val emailFocusChangeListener =
        View.OnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                formValidator.onFocusChange(view, hasFocus)
                verifyValidateEmail((view as MaterialEditText))
            } else {
                (view as MaterialEditText).error = null
            }
        }
    private fun verifyValidateEmail(view: MaterialEditText) {
        formValidator.isFieldValidatedAccordingToType(
            view,
            FormValidator.ValidationType.EMAIL
        )
    }


    /**
     * Checks the match only when focus leaves the confirm field.
     */
    private val passwordFocusChangeListener =
        View.OnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                arePasswordsMatched()
            }
        }



    /**
     * Same pattern as the email listener but without the extra type-specific check.
     */
    private val userNameFocusChangeListener =
        View.OnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                formValidator.onFocusChange(view, hasFocus)
            } else {
                (view as MaterialEditText).error = null
            }
        }



    companion object {
        /**
         * Bundle keys shared by newInstance when writing the arguments and onCreate when reading
         * them.
         */
        private const val ARG_PARAM = "position"
        private const val ARG_PARAM_1 = "data"

        /**
         * Use this factory method to create a new instance of this fragment using the provided parameters.
         *
         * @param position Position of the current form page.
         * @return A new instance of fragment RegistrationFirstPageFragment.
         */
        @JvmStatic
        fun newInstance(
            position: Int,
            userInfoRegister: UserInfoRegister?
        ): RegistrationFirstPageFragment {
            val fragment = RegistrationFirstPageFragment()
            val args = Bundle()
            args.putInt(ARG_PARAM, position)
            // Data is serialized to JSON only when present; for a null value onCreate reads null.
            userInfoRegister?.let {
                args.putString(ARG_PARAM_1, GsonUtils.toJson(userInfoRegister))
            }
            fragment.setArguments(args)
            return fragment
        }
    }

    private interface VerificationCallbackComplete {
        fun callbackResultReceived(isValid: Boolean?)
    }

}
