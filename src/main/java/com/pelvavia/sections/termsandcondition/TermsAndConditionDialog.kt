/*
 * Shows terms-and-conditions text loaded by a view model and switches between loading, error and
 * content layouts. onViewCreated binds the views, then collects uiState while the view is at least
 * STARTED. Each state updates the layouts through showLoading and showErrorLoading, and a success
 * state turns the HTML into plain text in txtMessage. All clicks go through one onClick, which
 * reloads, dismisses or hands off to a listener the caller supplied.
 */
package com.pelvavia.sections.termsandcondition

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.pelvavia.R
import com.pelvavia.view.CustomTextView
import com.pelvavia.view.FontIcon
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TermsAndConditionDialog : Hilt_TermsAndConditionDialog(), View.OnClickListener {

    lateinit var mLayoutLoading: View
    lateinit var mLayoutDataView: View

    lateinit var mLayoutErrorLoading: View
    lateinit var mErrorMessageView: TextView
    lateinit var txtReloadData: TextView
    lateinit var fiBackIcon: FontIcon

    /**
     * While this is null, this class never makes the Not sure button visible. It must be set
     * before onViewCreated runs to have that effect.
     */
    var notSureClickListener: View.OnClickListener? = null
    var okClickListener: View.OnClickListener? = null

    lateinit var txtMessage: CustomTextView
    lateinit var btnNotSure: Button
    lateinit var btnOk: Button

    private val viewModel: TermsAndConditionViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.d_fragment_terms_and_conditions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        mLayoutLoading = view.findViewById(R.id.layoutLoading)
        mLayoutDataView = view.findViewById(R.id.mLayoutDataView)

        mLayoutErrorLoading = view.findViewById(R.id.layoutErrorLoading)
        mErrorMessageView = view.findViewById(R.id.txtErrorLoading)
        txtReloadData = view.findViewById(R.id.txtReloadData)
        fiBackIcon = view.findViewById(R.id.fiBackIcon)
        fiBackIcon.setOnClickListener(this)

        btnOk = view.findViewById(R.id.btnOk)

        btnNotSure = view.findViewById(R.id.btnNotsure)

        view.findViewById<CustomTextView>(R.id.txtTitle).setText("Terms And Conditions")



        txtMessage = view.findViewById(R.id.txtMessage)

        btnOk.setOnClickListener(this)
        btnNotSure.setOnClickListener(this)

        btnOk.visibility = View.VISIBLE
        // This check runs only once, when the view is created, so setting the listener afterwards
        // does not reveal the button.
        if (notSureClickListener != null) {
            btnNotSure.visibility = View.VISIBLE
        }


        // repeatOnLifecycle starts collecting each time the view reaches STARTED and cancels when
        // it stops, so stopped views receive no updates.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { uiState ->
                    showLoading(uiState.showLoading)
                    if (uiState.showError) {
                        showErrorLoading(uiState.errorMsg)
                    }
                    if (uiState.isSuccess) {
                        val htmlTerms =
                            uiState.data.let {
                                // FROM_HTML_MODE_LEGACY exists only from API 24 (N), so older
                                // devices use the one-argument overload.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
                                } else {
                                    Html.fromHtml(it)
                                }
                            }
                        // toString drops the spans. The first case-sensitive match is then removed
                        // because the title view already shows it, so "Terms and Conditions\n
                        // Welcome" becomes "Welcome".
                        val str = htmlTerms.toString().replaceFirst(Regex("Terms and Conditions"), "").trim()

                        txtMessage.setText(str)

                    }
                }
            }
        }
    }


    /**
     * The two branches are exclusive, and false always reveals the content layout, even when no
     * data has arrived.
     */
    fun showLoading(show: Boolean) {
        if (show) {
            mLayoutLoading.visibility = View.VISIBLE
            mLayoutDataView.visibility = View.GONE
            mLayoutErrorLoading.visibility = View.GONE
        } else {
            mLayoutLoading.visibility = View.GONE
            mLayoutErrorLoading.visibility = View.GONE
            mLayoutDataView.visibility = View.VISIBLE
        }
    }

    fun showErrorLoading(message: String?) {
        mLayoutLoading.visibility = View.GONE
        mLayoutDataView.visibility = View.GONE
        mLayoutErrorLoading.visibility = View.VISIBLE
        mErrorMessageView.text = message
        txtReloadData.visibility = View.VISIBLE
        // The reload click is wired only once an error has been shown.
        txtReloadData.setOnClickListener(this)

    }

    //region OnClickListener

    override fun onClick(v: View) {
        // Views are told apart by id, and any id not listed below dismisses the dialog.
        when (v.id) {
            R.id.txtReloadData -> {
                viewModel.fetchData()
            }

            R.id.fiBackIcon -> {
                dismiss()
            }

            R.id.btnOk -> {
                when {
                    // When a listener is set, the dialog stays open and closing it is left to that
                    // listener.
                    okClickListener != null -> {
                        okClickListener!!.onClick(v)
                    }

                    else -> dismiss()
                }
            }

            R.id.btnNotsure -> {
                when {
                    notSureClickListener != null -> notSureClickListener!!.onClick(v)
                    else -> dismiss()
                }
            }

            else -> dismiss()
        }
    }

    fun setNotSureBtnClickListener(clickListener: View.OnClickListener) {
        notSureClickListener = clickListener
    }

    fun setOkButtonClickListener(clickListener: View.OnClickListener) {
        okClickListener = clickListener
    }

    //endregion
}
