/*
 * Displays an HTML string passed in the arguments inside a WebView in a dialog with a close icon.
 * onCreateView inflates the layout and calls initiateViews, which reads the content, wires the
 * close icon to dismiss and loads the HTML.
 */
package com.pelvavia.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelvavia.R;
import com.pelvavia.view.FontIcon;

public class WebDialogFragment extends DialogFragment {

    public static final String WEB_CONTENT = "webContent";

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The style is applied just before super creates the Dialog, so the WebDialog theme takes
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.WebDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.d_fragment_webview, container, false);
        initiateViews(contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void initiateViews(View view) {
        // A missing content argument falls back to an empty string, giving a blank page.
        String webContent = getArguments().getString(WEB_CONTENT, "");

        FontIcon fiClose = view.findViewById(R.id.fiClose);
        fiClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        WebView webView = view.findViewById(R.id.dialogWebView);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // A fixed base URL lets relative links and resources in the HTML resolve; the transparent
        // background set above lets the dialog theme show through.
        webView.loadDataWithBaseURL("https://portal.example/",webContent, "text/html", "UTF-8", null);
    }
}
