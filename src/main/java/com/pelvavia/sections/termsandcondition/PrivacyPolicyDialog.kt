/*
 * Shows a privacy-policy text in a dialog that reuses the terms-and-conditions layout and sets its
 * own title. onViewCreated binds the views and routes the back icon, the OK button and, later, the
 * reload link to onClick. It then collects the view model's uiState while the view is at least
 * STARTED. Each state is applied in a fixed order: loading visibility, then the error panel, then
 * the HTML body, so a later step overrides an earlier one. A reload click fetches again, and any
 * other click dismisses the dialog.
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

/**
 * Shows the privacy policy fetched by PrivacyPolicyViewModel, in the same views as
 * TermsAndConditionDialog: loading, an error with reload, or the text.
 */
@AndroidEntryPoint
class PrivacyPolicyDialog : Hilt_PrivacyPolicyDialog(), View.OnClickListener {

    /**
     * These views are assigned in onViewCreated. showLoading and showErrorLoading read them, so
     * they must not run before that.
     */
    lateinit var mLayoutLoading: View
    lateinit var mLayoutDataView: View
    lateinit var mLayoutErrorLoading: View
    lateinit var mErrorMessageView: TextView
    lateinit var txtReloadData: TextView
    lateinit var txtMessage: CustomTextView

    private val viewModel: PrivacyPolicyViewModel by viewModels()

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
        txtMessage = view.findViewById(R.id.txtMessage)
        view.findViewById<FontIcon>(R.id.fiBackIcon).setOnClickListener(this)
        view.findViewById<Button>(R.id.btnOk).setOnClickListener(this)
        // The shared layout's title is overwritten here, because the same layout also serves the
        // terms dialog.
        view.findViewById<CustomTextView>(R.id.txtTitle).setText("Privacy Policy")

        // The coroutine is tied to the view lifecycle. Collection stops when the view is destroyed
        // and starts again each time the view returns to STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { uiState ->
                    showLoading(uiState.showLoading)
                    // This runs after showLoading, which hides the error panel. For example, with
                    // showLoading false and showError true, the data view is shown first, then
                    // this call hides it and shows the error.
                    if (uiState.showError) {
                        showErrorLoading(uiState.errorMsg)
                    }
                    if (uiState.isSuccess) {
                        // FROM_HTML_MODE_LEGACY needs API 24 (N). Older devices use the
                        // one-argument overload.
                        val html = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Html.fromHtml(uiState.data, Html.FROM_HTML_MODE_LEGACY)
                        } else {
                            Html.fromHtml(uiState.data)
                        }
                        // toString() drops the spans, so only the plain text of the HTML is shown.
                        // trim() removes leading and trailing whitespace, such as newlines left by
                        // block tags.
                        txtMessage.setText(html.toString().trim())
                    }
                }
            }
        }
    }

    /**
     * Also hides the error panel, so each new state clears an earlier error before the showError
     * check runs again.
     */
    fun showLoading(show: Boolean) {
        mLayoutLoading.visibility = if (show) View.VISIBLE else View.GONE
        mLayoutDataView.visibility = if (show) View.GONE else View.VISIBLE
        mLayoutErrorLoading.visibility = View.GONE
    }

    fun showErrorLoading(message: String?) {
        mLayoutLoading.visibility = View.GONE
        mLayoutDataView.visibility = View.GONE
        mLayoutErrorLoading.visibility = View.VISIBLE
        mErrorMessageView.text = message
        txtReloadData.visibility = View.VISIBLE
        // Registering the listener again on each error replaces the earlier listener on the same
        // view.
        txtReloadData.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Only the reload link is matched by id. The back icon and the OK button both fall to else
        // and close the dialog.
        when (v.id) {
            R.id.txtReloadData -> viewModel.fetchData()
            else -> dismiss()
        }
    }
}
