package com.pelvavia.sections.signup.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.pelvavia.R
import com.pelvavia.common.BaseFragment
import com.pelvavia.sections.login.LoginActivity

/**
 * Last sign-up page: thanks the user for registering and offers the way to log in.
 */
class RegistrationFourthPageFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_registration_fourth_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.txtTitle).text = getString(R.string.thanx_for_registering_msg)
        view.findViewById<Button>(R.id.btnGoToLogin).setOnClickListener {
            // CLEAR_TOP removes any activities above an existing LoginActivity, and finishing
            // removes the registration screen from the back stack.
            val intent = Intent(activity, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            requireActivity().finish()
        }
    }

    companion object {
        private const val ARG_PARAM = "position"

        @JvmStatic
        fun newInstance(position: Int): RegistrationFourthPageFragment {
            val fragment = RegistrationFourthPageFragment()
            val args = Bundle()
            args.putInt(ARG_PARAM, position)
            fragment.arguments = args
            return fragment
        }
    }
}
