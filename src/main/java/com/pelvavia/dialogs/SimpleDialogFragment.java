/*
 * A general message dialog that takes its title, message and positive-button label from the
 * arguments Bundle. An empty title hides the title view, and an empty label falls back to
 * R.string.text_ok. The cancel-button flag and the positive listener are plain fields set through
 * setters before showing, not arguments, so a recreated dialog returns to their defaults: no
 * cancel button, and the positive button dismisses.
 */
package com.pelvavia.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.pelvavia.R;
import com.pelvavia.view.CustomTextView;

public class SimpleDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String TITLE_KEY = "TITLE_KEY";
    public static final String DISPLAY_TEXT_KEY = "DISPLAY_TEXT_KEY";
    public static final String POSITIVE_BUTTON_TEXT = "POSITIVE_BUTTON_TEXT";

    /**
     * Filled from the arguments in onViewCreated, and left null when the dialog has no arguments.
     */
    CharSequence dialogTitle;
    CharSequence dialogText;
    private View.OnClickListener clickListener=null;
    private boolean showCancelBtn=false;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.d_fragment_confirmation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stays empty when there are no arguments, which selects the OK label below.
        String positiveBtnText=""; //default to OK , if empty
        if (null != getArguments()) {
            dialogTitle = getArguments().getCharSequence(TITLE_KEY, "");
            dialogText = getArguments().getCharSequence(DISPLAY_TEXT_KEY, "");
            positiveBtnText=getArguments().getString(POSITIVE_BUTTON_TEXT,"");
        }

        Button btn=view.findViewById(R.id.btnCancel);
        // Read only here, so showCancelBtn(true) must be called before the view is created.
        if(showCancelBtn)
        {
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(this);
        }else{
            btn.setVisibility(View.GONE);
        }

        // The same variable now holds the positive button, which gets the click listener at the
        // end of the method.
        btn=view.findViewById(R.id.btnYes);
        if(positiveBtnText.isEmpty()) btn.setText(getString(R.string.text_ok));
        else btn.setText(positiveBtnText);


        CustomTextView tv = view.findViewById(R.id.txtTitle);
        if (null != dialogTitle && !dialogTitle.toString().isEmpty()) {
            tv.setText(dialogTitle);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
        tv = view.findViewById(R.id.txtMessage);
        tv.setText(dialogText);

        // A listener passed to setOnPositiveButtonClickListener replaces the default dismiss, so
        // it has to close the dialog itself if it should close.
        if(clickListener==null)
            btn.setOnClickListener(this);
        else
            btn.setOnClickListener(clickListener);
    }

    public void setOnPositiveButtonClickListener(View.OnClickListener clickListener){
        this.clickListener=clickListener;
    }

    @Override
    public void onClick(View view) {
        // Shared by the cancel button and the default positive button; both just close the dialog.
        dismiss();
    }

    public void showCancelBtn(boolean show)
    {
        this.showCancelBtn=show;
    }
}
