/*
 * Shows a yes/cancel dialog with a title and message. The setters only store values, and initUI
 * copies them into the views once, when the view is created, so they must be called before the
 * dialog is shown.
 */
package com.pelvavia.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelvavia.R;

public class ConfirmationDialogFragment extends BaseDialogFragment {

    private TextView txtTitle;
    private TextView txtMessage;
    private Button btnYes;
    private Button btnCancel;
    private String yesBtnText;
    private String title = "";
    private String message = "";
    private View.OnClickListener cancelButtonClickListener;
    private View.OnClickListener yesButtonClickListener;

    /**
     * Cancel dismisses by default; a listener passed to setcancelButtonClickListener replaces
     * this, so it must dismiss the dialog itself if the dialog should close.
     */
    public ConfirmationDialogFragment() {
        cancelButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.d_fragment_confirmation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initUI(view);
    }

    private void initUI(View view) {
        this.txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        this.txtMessage = (TextView) view.findViewById(R.id.txtMessage);

        this.txtTitle.setText(title);
        this.txtMessage.setText(message);

        this.btnYes = (Button) view.findViewById(R.id.btnYes);
        this.btnCancel = (Button) view.findViewById(R.id.btnCancel);

        // If no yes listener was set, null is passed and the button gets no click handler.
        this.btnYes.setOnClickListener(this.yesButtonClickListener);
        this.btnCancel.setOnClickListener(this.cancelButtonClickListener);
        // A null text leaves the label from the layout in place.
        if (this.yesBtnText != null) {
            this.btnYes.setText(this.yesBtnText);
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setYesBtnText(String yesBtnText) {
        this.yesBtnText = yesBtnText;
    }

    public void setYesButtonClickListener(View.OnClickListener clickListener) {
        this.yesButtonClickListener = clickListener;
    }

    public void setcancelButtonClickListener(View.OnClickListener clickListener) {
        this.cancelButtonClickListener = clickListener;
    }
}
