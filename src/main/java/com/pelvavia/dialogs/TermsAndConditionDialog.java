/*
 * Shows the terms and conditions fetched from the server, switching between a loading pane, an
 * error pane with a reload link, and the content pane, with optional OK and Not sure buttons whose
 * actions the caller supplies. Callers must set these listeners before the view is created,
 * because onViewCreated reveals each button only if its listener is present. onViewCreated binds
 * the views and starts fetchTermsAndConditionsApi. Its callback turns the HTML into plain text,
 * removes the first copy of the heading and shows the result, or switches to the error pane. Every
 * click goes through onClick.
 */
package com.pelvavia.dialogs;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelvavia.R;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.view.CustomTextView;
import com.pelvavia.view.FontIcon;

import org.json.JSONObject;

public class TermsAndConditionDialog extends BaseDialogFragment implements View.OnClickListener{
    Button btnOk,btnNotSure;
    public View mLayoutLoading, mLayoutErrorLoading, mLayoutDataView;
    public TextView mErrorMessageView;
    public TextView txtReloadData;
    FontIcon fiBackIcon;
    /**
     * Stored until view creation; while a listener is null its button is not made visible here and
     * a click on it dismisses the dialog.
     */
    View.OnClickListener okClickListener;
    View.OnClickListener notSureClickListener;
    CustomTextView txtMessage;
    Context context;


    public TermsAndConditionDialog() {
        // Required empty public constructor

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.d_fragment_terms_and_conditions, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = view.getContext();
        mLayoutLoading = view.findViewById(R.id.layoutLoading);
        mLayoutDataView = view.findViewById(R.id.mLayoutDataView);
        mLayoutErrorLoading = view.findViewById(R.id.layoutErrorLoading);
        mErrorMessageView = (TextView) view.findViewById(R.id.txtErrorLoading);
        txtReloadData = (TextView) view.findViewById(R.id.txtReloadData);
        fiBackIcon=view.findViewById(R.id.fiBackIcon);
        fiBackIcon.setOnClickListener(this);

        fetchTermsAndConditionsApi();
        btnOk=view.findViewById(R.id.btnOk);
        btnNotSure=view.findViewById(R.id.btnNotsure);

        CustomTextView txtTitle = (CustomTextView)view.findViewById(R.id.txtTitle);
        txtTitle.setText("Terms And Conditions");

        txtMessage=view.findViewById(R.id.txtMessage);

        btnOk.setOnClickListener(this);
        btnNotSure.setOnClickListener(this);

        // Setting a listener after this point no longer reveals its button, since visibility is
        // decided only here.
        if(okClickListener!=null){
            btnOk.setVisibility(View.VISIBLE);
        }
        if(notSureClickListener!=null){
            btnNotSure.setVisibility(View.VISIBLE);
        }
    }

    public void setOkButtonClickListener(View.OnClickListener okClickListener){
        this.okClickListener=okClickListener;
    }
    public void setNotSureClickListener(View.OnClickListener notSureClickListener){
        this.notSureClickListener=notSureClickListener;
    }

    /**
     * Posts to the UI thread with runOnUiThread so it can be called from the network callback.
     * True shows only the loading pane; false shows only the content pane; the error pane is
     * hidden in both cases.
     */
    public void showLoading(final Boolean show) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    mLayoutLoading.setVisibility(View.VISIBLE);
                    mLayoutDataView.setVisibility(View.GONE);
                    mLayoutErrorLoading.setVisibility(View.GONE);
                } else {
                    mLayoutLoading.setVisibility(View.GONE);
                    mLayoutErrorLoading.setVisibility(View.GONE);
                    mLayoutDataView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Shows only the error pane with the given message and routes the reload link through onClick,
     * which fetches again.
     */
    public void showErrorLoading(final String message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLayoutLoading.setVisibility(View.GONE);
                mLayoutDataView.setVisibility(View.GONE);
                mLayoutErrorLoading.setVisibility(View.VISIBLE);
                mErrorMessageView.setText(message);
                txtReloadData.setVisibility(View.VISIBLE);
                txtReloadData.setOnClickListener(TermsAndConditionDialog.this);
            }
        });

    }


    /**
     * Shows the loading pane before posting, so a reload from the error pane also passes through
     * the loading state.
     */
    private void fetchTermsAndConditionsApi() {
        showLoading(true);
        // The request body is an empty JSON object.
        api.post(Urls.GET_TERMS_AND_CONDITIONS, null, new JSONObject(), new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) throws Exception {
                if (response.getInt("responseCode") == 1) {

                    String fullString = response.getString("content");
                    Spanned spanned;
                    // On Android N and later the two-argument fromHtml with FROM_HTML_MODE_LEGACY
                    // is used; older versions use the one-argument overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        spanned = Html.fromHtml(fullString, Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        spanned = Html.fromHtml(fullString);
                    }

                    // toString drops the markup, and replaceFirst removes only the first exact,
                    // case-sensitive "Terms and Conditions", since the dialog already shows its
                    // own title. For example, "Terms and Conditions\n\n1. Use" becomes "\n\n1.
                    // Use", and trim later leaves "1. Use".
                    final String finalContent = spanned.toString().replaceFirst("Terms and Conditions", "");

                    // When the fragment is no longer added, getActivity cannot be used, so the
                    // result is dropped.
                    if (!isAdded()) {
                        return;
                    }

                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            txtMessage.setText(finalContent.trim());
                        }
                    });

                    showLoading(false);
                } else if (response.getInt("responseCode") == 13) {
                    if (isAdded()) {
                        showErrorLoading(response.getString("responseMessage"));
                    }
                } else {
                    if (isAdded()) {
                        showErrorLoading(getString(R.string.msg_error_contacting_server));
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (isAdded()) {
                    showErrorLoading(getString(R.string.msg_error_contacting_server));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // default is listed before the reload case, but Java matches case labels regardless of
        // their order, so the reload id still reaches fetchTermsAndConditionsApi and only unlisted
        // ids dismiss.
        switch (view.getId()) {
            case R.id.btnOk:
                // When a listener is set it receives the clicked view and the dialog is not
                // dismissed here; without one the button just closes the dialog.
                if (okClickListener != null) {
                    okClickListener.onClick(view);
                } else {
                    dismiss();
                }
                break;
            case R.id.btnNotsure:
                if (notSureClickListener != null) {
                    notSureClickListener.onClick(view);
                } else {
                    dismiss();
                }
                break;
            case R.id.fiBackIcon:
                dismiss();
                break;
            default:
                dismiss();
                break;
            case R.id.txtReloadData:
                fetchTermsAndConditionsApi();


        }
    }
}
