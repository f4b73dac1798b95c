/*
 * Shows the user's account details and lets the user edit name and phone or password through
 * dialogs. Once the view exists, the views are bound, the view model is asked to fetch, and its
 * viewState is observed: loading state, a full error screen when there is no data, a snackbar when
 * an error arrives alongside data already held, and otherwise the fields are filled in. A name or
 * phone change triggers a refresh that flows back through the same observer. Each resume reports
 * the screen to Firebase and to the tracker.
 */
package com.pelvavia.sections.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.google.android.gms.analytics.HitBuilders
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvavia.R
import com.pelvavia.activity.BaseActivity
import com.pelvavia.common.BaseFragment
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.dialogs.EditUserDialogFragment
import com.pelvavia.sections.signup.domain.model.UserInfoRegister
import com.pelvavia.utility.Utility
import com.pelvavia.view.FontIcon

class UserDetailFragment : BaseFragment(), View.OnClickListener {
    /**
     * Scoped to this fragment through viewModels(), so the fetched state outlives view recreation
     * and is redelivered to a new observer.
     */
    val viewModel: AccountViewModel by viewModels()
    lateinit var txtFullNameTitle: TextView
    lateinit var txtUsername: TextView
    lateinit var txtPassword: TextView
    lateinit var txtEmail: TextView
    lateinit var txtFullNameValue: TextView
    lateinit var txtDOBTitle: TextView
    lateinit var txtDOBValue: TextView
    lateinit var txtGenderTitle: TextView
    lateinit var txtGenderValue: TextView
    lateinit var txtPhoneValue: TextView
    lateinit var fiEditUserDetail: FontIcon
    lateinit var fiEditPassword: FontIcon

    /**
     * Sets the firebaseAnalytics field that onResume later reads; onCreate always runs before
     * onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_user_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views must be bound before observing, because LiveData can deliver its current value at
        // once and the observer writes into these lateinit fields.
        initiateViews(view)
        viewModel.fetchData()

        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            when {
                state.isLoading -> showLoading()
                // Branch order matters: loading wins over everything, an error without data
                // replaces the screen, and an error with data keeps the shown content and only
                // adds a snackbar. With no data and no error, the else branch still shows the data
                // view with empty fields.
                state.data == null && state.error != null -> showErrorLoading(
                    state.error.mapErrorToResolveAbleString()
                        .resolve(requireContext()),
                    getString(R.string.text_try_again), R.drawable.ic_network_error
                )

                state.data != null && state.error != null -> showSnackBarOnError(
                    state.error.mapErrorToResolveAbleString()
                        .resolve(requireContext())
                )

                else -> {
                    setValuesInViews(state.data)
                    showDataView()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        firebaseAnalytics.setCurrentScreen(requireActivity(), "User Account", this.javaClass.simpleName)

        // Requires the host to be a BaseActivity; its toolbar title becomes the tracker's screen
        // name.
        tracker.setScreenName((activity as BaseActivity?)!!.geToolbarTitle())
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    fun initiateViews(view: View) {
        txtFullNameTitle = view.findViewById(R.id.txtFullNameTitle)
        txtUsername = view.findViewById(R.id.txtUsername)
        txtPassword = view.findViewById(R.id.txtPassword)
        txtEmail = view.findViewById(R.id.txtEmail)
        txtFullNameValue = view.findViewById(R.id.txtFullNameValue)
        txtDOBTitle = view.findViewById(R.id.txtDOBTitle)
        txtDOBValue = view.findViewById(R.id.txtDOBValue)
        txtGenderTitle = view.findViewById(R.id.txtGenderTitle)
        txtGenderValue = view.findViewById(R.id.txtGenderValue)
        txtPhoneValue = view.findViewById(R.id.txtPhoneValue)
        fiEditUserDetail = view.findViewById(R.id.fiEditUserDetail)
        fiEditPassword = view.findViewById(R.id.fiEditPassword)

        // The retry control of the error screen calls refreshData rather than fetchData.
        mReloadData!!.setOnClickListener {
            viewModel.refreshData()
        }
    }

    /**
     * A null user leaves the fields untouched and the edit icons without listeners, so edit
     * dialogs open only after data has been bound. First name A and last name B display as "A B".
     */
    private fun setValuesInViews(user: UserInfoRegister?) {
        user?.let {
            txtUsername!!.text = it.userName
            txtEmail!!.text = it.email
            txtPhoneValue!!.text = it.phoneNo
            txtDOBValue.text = it.dateOfBirth

            txtGenderValue.text = it.gender
            txtFullNameValue.text = it.firstName + " " + it.lastName

            fiEditUserDetail!!.setOnClickListener(this)
            fiEditPassword!!.setOnClickListener(this)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.fiEditUserDetail -> {
                // Passes the current data, or an empty UserInfoRegister when the state holds none.
                val namePhoneDialog = EditUserDialogFragment.getInstance(EditUserDialogFragment.DialogType.CHANGE_NAME_PN, (viewModel.viewState.value?.data) ?: UserInfoRegister())
                namePhoneDialog.setNamePhoneChangeListener(object : EditUserDialogFragment.NamePhoneChangeListener {
                    override fun onNamePhoneChanged() {
                        viewModel.refreshData()
                    }
                })
                // Both dialogs share the tag "edit_dialog" in the child fragment manager.
                namePhoneDialog.show(childFragmentManager, "edit_dialog")
            }

            R.id.fiEditPassword -> {
                val dialog = EditUserDialogFragment.getInstance(EditUserDialogFragment.DialogType.CHANGE_PASSWORD, (viewModel.viewState.value?.data) ?: UserInfoRegister())
                dialog.setPasswordChangeListener(object : EditUserDialogFragment.PasswordChangeListener {
                    // Only a success is reported here, and no refresh follows because the password
                    // is not shown on screen.
                    override fun onPasswordChanged(isSuccess: Boolean) {
                        if (isSuccess) {
                            Utility.showSnackBar(mLayoutDataView, getString(R.string.msg_password_change_success))
                        }
                    }
                })
                dialog.show(childFragmentManager, "edit_dialog")
            }
        }
    }

    companion object {
        /**
         * Takes no arguments; all data comes from the view model.
         */
        fun newInstance(): UserDetailFragment {
            return UserDetailFragment()
        }
    }
}
