/*
 * Gives the app's dialogs a shared base: a no-title window in the DialogTheme style, the
 * application object and its API client once the dialog is built, and helpers that reach the edit
 * text inside a floating-label container and set its hint and label.
 */
package com.pelvavia.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.pelvavia.R;
import com.pelvavia.api.ApiRequest;
import com.pelvavia.app.PelvaViaApplication;
import com.rengwuxian.materialedittext.MaterialEditText;

public class BaseDialogFragment extends DialogFragment {

    public static final String TITLE_KEY = "TITLE_KEY";
    public static final String DISPLAY_TEXT_KEY = "DISPLAY_TEXT_KEY";
    protected PelvaViaApplication application;
    protected ApiRequest api;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        application = (PelvaViaApplication) getActivity().getApplication();
        api = application.getApi();
        // Title removal has to be requested before the window gets its content, so it is done as
        // soon as the dialog exists.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);
    }

    protected EditText findEditTextInsideFLET(View view, int id) {
        // Each container holds a child with id etMaterial; searching from the container picks the
        // right one when several share that id.
        return ((EditText)view.findViewById(id).findViewById(R.id.etMaterial));
    }

    protected void setFLETHint(EditText editText, String hint) {
        // The casts below assume the edit text is a MaterialEditText; the same string becomes both
        // the plain hint and the floating label.
        editText.setHint(hint);
        ((MaterialEditText)editText).setFloatingLabelText(hint);
        ((MaterialEditText)editText).setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
    }
}
