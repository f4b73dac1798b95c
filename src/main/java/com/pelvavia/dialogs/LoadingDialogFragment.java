/*
 * Shows an indeterminate progress spinner, tinted black, with an optional message underneath. The
 * message must be set through setLoadingText before the view is created, because initUI reads it
 * once.
 */
package com.pelvavia.dialogs;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvavia.R;

public class LoadingDialogFragment extends BaseDialogFragment {

    /**
     * Held until initUI runs. If it is still null then, the layout's own text is kept.
     */
    private String loadingText;
    private ProgressBar pbLoadingDialog;
    private TextView txtLoadingText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loading_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initUI(view);
    }

    private void initUI(View view) {
        pbLoadingDialog = view.findViewById(R.id.pbLoadingDialog);
        // The spinner is tinted only if the layout has one.
        if (pbLoadingDialog != null) {
            pbLoadingDialog.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        }
        txtLoadingText = view.findViewById(R.id.txtLoadingText);
        // Text set after the view exists is never shown, because this is the only place the field
        // is read.
        if (loadingText != null) {
            txtLoadingText.setText(loadingText);
        }
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }
}
